/*
 * Shows the outdoor home screen: a fixed grid of eight category tiles above a list of items
 * fetched from the server. initView builds the grid from two parallel arrays, wires the back
 * button and grid taps, and then posts the item request. A reply with status 1 and a non-empty
 * result goes through fillData into the list; any other reply only shows a toast. A grid tap
 * passes the tile's position as "ItemId" to OutdoorListActivity, and a list tap passes the tapped
 * item as "outdoor" to OutdoorListDetailActivity.
 */
package com.alnerex.sportmanager.outdoor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.adapter.Outdoor_home_Adapter;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class OutdoorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private GridView health_gview;

	private ListView hot_lv;

	/**
	 * Sent as the "limit" request parameter. Nothing in this class changes it, so the home list
	 * always asks with 0.
	 */
	private int limit = 0;

	private List<OutdoorBean.Outdoor> resultInfo;
	private OutdoorBean outdoorBean;
	private ImageView iv_back;
	/**
	 * Tile images in grid order. getData pairs entry i with iconName[i], so both arrays must keep
	 * the same length and order (eight each now).
	 */
	private int[] icon = { R.drawable.huwai_dengshan, R.drawable.piaoliu,
			R.drawable.huwai_huaxue, R.drawable.huwai_wenquan, 
			R.drawable.huwai_qianshui, R.drawable.huwai_piaoliu,
			R.drawable.huwai_qima,  R.drawable.huwai_gengduo};
	private String[] iconName = { "登山", "穿越", "滑雪", "温泉", "拓展", "漂流", "骑马", "更多" };
	private SimpleAdapter sim_adapter;
	/**
	 * Backing rows for sim_adapter: one map per tile, with keys "image" and "text" that match the
	 * from array in initView.
	 */
	private List<Map<String, Object>> data_list;
	private Outdoor_home_Adapter adapter;
   @Override
    protected void initView() {
		setContentView(R.layout.activity_outdoor);
		health_gview = (GridView) findViewById(R.id.health_gview);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		data_list = new ArrayList<Map<String, Object>>();
		// getData must fill data_list before the SimpleAdapter is built around it. Each call
		// appends, so a second call would add another eight tiles.
		getData();
		String[] from = { "image", "text" };
		// Binds each row's "image" value to R.id.image and its "text" value to R.id.text in the
		// home_gridview layout.
		sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.home_gridview, from, new int[] { R.id.image, R.id.text });
		health_gview.setAdapter(sim_adapter);
		iv_back.setOnClickListener(this);
		health_gview.setOnItemClickListener(this);
		hot_lv = (ListView) findViewById(R.id.lv_health_list);
		// Runs last, after hot_lv is found, because fillData sets the adapter on hot_lv when the
		// reply arrives.
		requestData();
	}
	
	/**
	 * Appends one map per icon to data_list and returns that same list, not a copy.
	 */
	public List<Map<String, Object>> getData() {
		
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}
	@Override
	protected void setData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,OutdoorListActivity.class);
		// SimpleAdapter reports the row position as the item id, so the tiles send 0 to 7.
		// OutdoorListActivity maps each id to a title and a category value; for example, 3 becomes
		// 144.
		long itemIdAtPosition = parent.getItemIdAtPosition(position);
		intent.putExtra("ItemId", itemIdAtPosition);
		startActivity(intent);
	}
	private void requestData() {
		RequestParams  params=new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String	data= new String(responseBody);
						 outdoorBean = GsonUtils.processJson(data, OutdoorBean.class);
						 // The list is filled only when the status is 1 and at least one item came
						 // back. Anything else (an empty "" or a refusal parses to null) just shows a toast.
						 if (outdoorBean != null && outdoorBean.getResultStatus()==1 && outdoorBean.getResultInfo() != null && outdoorBean.getResultInfo().size() > 0) {
								fillData(outdoorBean);
								} else {
										ToastUtils.showToast(UiUtils.getContext(), "没有数据了哦亲");
								}

					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Any failed request ends here with a toast, and the list keeps whatever
						// it already showed.
						ToastUtils.showToast(UiUtils.getContext(), "您的网络似乎开小差了");
					}
				});

	}
	protected void fillData(OutdoorBean bean) {
		// The row-tap handler below indexes into resultInfo at tap time, so it reads the list from
		// the latest successful reply.
		resultInfo =bean.getResultInfo();
			if (adapter == null) {
				adapter = new Outdoor_home_Adapter(OutdoorActivity.this, resultInfo);
				hot_lv.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		 // The listener is replaced on each fill; it needs only the resultInfo field when a row is
		 // tapped.
		 hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(OutdoorActivity.this,OutdoorListDetailActivity.class);
					intent.putExtra("outdoor", resultInfo.get(position));
					startActivity(intent);
				}
			});

	}

	/**
	 * Sends the same three parameters that OutdoorListActivity sends. The itemSecondClass value
	 * 141 is also what that screen uses for tile 0.
	 */
	private void initParams(RequestParams params) {
		params.put("itemFirstClass", 7);
		params.put("itemSecondClass", 141);
		params.put("limit", limit);
	}

	

}
