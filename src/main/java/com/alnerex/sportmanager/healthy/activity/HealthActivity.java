/*
 * Shows a fixed eight-cell category grid above a list of items fetched from the server. initView
 * sets the layout and posts a category request whose reply fills mCategoryList later. It then
 * builds the grid from the local icon and iconName arrays and posts a filter request whose reply
 * fills the list. The two requests run with no ordering between them. Grid taps send the tapped
 * category first, followed by the others, to HealthyListActivity. List taps send the chosen
 * Healthy to HealthyDetailActivity.
 */
package com.alnerex.sportmanager.healthy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.adapter.HealthyHomeListAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.bean.HealthyBean.Healthy;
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
import org.json.JSONObject;

public class HealthActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private ImageView iv_back;
	private HealthyBean healthyBean;
	private ArrayList<Healthy> resultInfo;
	private HealthyHomeListAdapter healthyAdapter;
	private ListView hot_lv;
	private ArrayList<CategoryBean.Data> transferList;

	/**
	 * Sent as the limit parameter of the list request; it stays 0 in this class.
	 */
	private int limit = 0;
	private GridView health_gview;
	private List<Map<String, Object>> data_list;
	/**
	 * Parallel to iconName: getData indexes both with the same i, so iconName needs at least as
	 * many entries as icon.
	 */
	private int[] icon = { R.drawable.jiaolian_qixie,
			R.drawable.jiankang_jianfei, R.drawable.jiaolian_yujia,
			R.drawable.jiaolian_wudao, R.drawable.jiaolian_ticao,
			R.drawable.jiaolian_wushu, R.drawable.jiankang_meirong,
			R.drawable.jiankang_gengduo };
	private String[] iconName = { "器械", "太极", "瑜伽", "舞蹈", "体操", "武术", "减脂",
			"更多" };
	private SimpleAdapter sim_adapter;
	private ArrayAdapter<String> adapter;
	private List<CategoryBean.Data> mCategoryList;

	protected void initView() {
		setContentView(R.layout.activity_health);
		// Its callback writes only a field, so firing it before the views are looked up is
		// harmless.
		initData();
		health_gview = (GridView) findViewById(R.id.health_gview);
		data_list = new ArrayList<Map<String, Object>>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		// Fills data_list before the adapter is built on it, so no notifyDataSetChanged is needed;
		// data_list must already exist here.
		getData();
		// Keys pair by position with the ids below: "image" feeds R.id.image, and "text" feeds
		// R.id.text. SimpleAdapter treats the int image value as a drawable resource id.
		String[] from = { "image", "text" };
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview,
				from, new int[] { R.id.image, R.id.text });
		health_gview.setAdapter(sim_adapter);
		health_gview.setOnItemClickListener(this);
		hot_lv=(ListView)findViewById(R.id.lv_health_list);
		requestData();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		// Same 8 as itemFirstClass in initParams.
		params.put("classBelong", 8);
		HttpResultClient.post(Constant.URL_CLASS_BIGID, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						CategoryBean categoryBean = JSON.parseObject(result,
								CategoryBean.class);
						// Read by onItemClick; until this reply arrives the field is null and grid
						// taps open nothing.
						mCategoryList = categoryBean.getResultInfo();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	public List<Map<String, Object>> getData() {

		// Appends without clearing, so a second call would show each cell twice.
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}

		return data_list;
	}

	protected void setData() {
		
		
	}

	
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.setup_pre_enter,
					R.anim.setup_pre_exit);

			break;
		default:
			break;
		}
	}


	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						// A missing resultInfo key makes getString throw, and the catch below
						// absorbs that with no message.
						try {
							JSONObject jsonObject = new JSONObject(result);
							String resultInfo = jsonObject
									.getString("resultInfo");
							// An empty resultInfo string means no items; anything else is parsed
							// again with Gson into HealthyBean.
							if (TextUtils.isEmpty(resultInfo)) {
								ToastUtils.showToast(getApplicationContext(),
										"没有数据了,先看看其它的吧");
							} else {

								healthyBean = GsonUtils.processJson(result,
										HealthyBean.class);
								// A list is shown only when it is non-empty and resultStatus is 1.
								if (healthyBean.getResultInfo().size() > 0
										&& healthyBean.getResultStatus() == 1) {
									fillData(healthyBean);
								} else {
									ToastUtils.showToast(UiUtils.getContext(),"没有数据了哦亲");
								}
							}
						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						ToastUtils.showToast(UiUtils.getContext(), "您的网络似乎开小差了");
					}
				});

	}

	protected void fillData(HealthyBean hb) {
		// The click listener reads this field at tap time, so positions index the latest reply.
		resultInfo = hb.getResultInfo();

		if (healthyAdapter == null) {
			healthyAdapter = new HealthyHomeListAdapter(this, resultInfo);
			hot_lv.setAdapter(healthyAdapter);
		} else {
			healthyAdapter.notifyDataSetChanged();
		}
		
				// Reinstalled on every fill; position maps directly to an index in resultInfo.
				hot_lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(HealthActivity.this,
								HealthyDetailActivity.class);
						// HealthyDetailActivity reads this back with getSerializableExtra and
						// casts it to Healthy.
						intent.putExtra("healthy",
								resultInfo.get(position));
						startActivity(intent);
					}
				});

	}

	private void initParams(RequestParams params) {


		params.put("itemFirstClass", 8);
		params.put("itemSecondClass", -1);
		params.put("limit", limit);

	}
	/**
	 * Grid position is used as an index into mCategoryList, so the grid order must match the
	 * server's category order. A cell with no category behind it (none arrived yet, or fewer than
	 * eight) opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mCategoryList == null || position >= mCategoryList.size()) {
			return;
		}
		// Reused across taps and cleared each time. For categories [A,B,C,D], tapping position 2
		// sends [C,A,B,D].
		if (transferList == null) {
			transferList = new ArrayList<CategoryBean.Data>();
		}
		transferList.clear();
		transferList.add(mCategoryList.get(position));
		for (int i = 0; i < mCategoryList.size(); i++) {
			if (i != position) {
				transferList.add(mCategoryList.get(i));
			}
		}
		Intent intent = new Intent(this, HealthyListActivity.class);
		// SimpleAdapter returns the position as the item id, so this is the tapped position as a
		// long.
		long healthyItemID = parent.getItemIdAtPosition(position);
		// Sent as a Serializable ArrayList, so each CategoryBean.Data must be serializable too.
		intent.putExtra("list", transferList);
		intent.putExtra("healthyItemID", healthyItemID);
		startActivity(intent);
		}

}
