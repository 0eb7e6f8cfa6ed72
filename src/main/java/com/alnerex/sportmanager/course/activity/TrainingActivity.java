/*
 * Shows a filterable, paged list of courses below a header that holds a shortcut grid and four
 * filter spinners. initView builds the header, fills the type spinner from the category list
 * passed in the intent under "list", and requests the first page. Each spinner change stores one
 * filter (mId, mArea, mFunction, mOrderBy), resets limit to 0 and posts again. Every post carries
 * all filters plus limit. Successful replies go to fillData, which replaces or extends the
 * TrainingAdapter and then installs the pull listener that drives refresh and paging through
 * limit.
 */
package com.alnerex.sportmanager.course.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.activity.TrainingProjectActivity;
import com.alnerex.sportmanager.adapter.TrainingAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.MyGrideView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView tv_center_text;
	private XListView listview;
	private ImageView iv_back;
	private Spinner mSpinner_type;
	private Spinner mSpinner_location;
	private Spinner mSpinner_gongneng;
	private Spinner mSpinner_sort;

	private MyGrideView gview;
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	/**
	 * typeSpinnerReady is only read in this code, so it stays true and every type selection posts
	 * a request, the initial callback included.
	 */
	boolean typeSpinnerReady = true;
	boolean areaSpinnerReady = false;
	boolean functionSpinnerReady = false;
	/**
	 * icon and iconName are parallel arrays. getGridViewData walks icon.length, so iconName needs
	 * at least as many entries (8 each here).
	 */
	private int[] icon = { R.drawable.center_icon_changguan, R.drawable.center_icon_peixun, R.drawable.center_icon_jieban, R.drawable.center_icon_youxi, R.drawable.center_icon_huwai, R.drawable.center_icon_saishi, R.drawable.center_icon_jianshen, R.drawable.center_icon_shanhui };
	private String[] iconName = { "项目", "机构", "场所", "教练", "课程", "教材", "用品", "更多" };
	private String[] areaArr;
	private String[] functionArr;
	/**
	 * Category list taken from the intent. Type-spinner position p maps to entry p-1, because
	 * position 0 is the added "全部" entry.
	 */
	private List<CategoryBean.Data> mCategoryList;
	/**
	 * Category id sent as itemSecondClass; 0 when "全部" is selected.
	 */
	private int mId;
	public String mFunction;
	public String mArea;
	/**
	 * Stays 0 until the sort spinner's first callback sets it.
	 */
	private int mOrderBy;
	private TrainingAdapter trainingAdapter;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_training);
		listview = (XListView) findViewById(R.id.listview);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_center_text = (TextView) findViewById(R.id.tv_center_text);
		tv_center_text.setText("全部课程");
		data_list = new ArrayList<Map<String, Object>>();
		String[] from = { "image", "text" };
		int[] to = { R.id.image, R.id.text };
		View view = View.inflate(this, R.layout.view_training_header_view, null);
		mSpinner_type=(Spinner)view.findViewById(R.id.spinner_changguan_type);
		mSpinner_location=(Spinner)view.findViewById(R.id.spinner_changguan_location);
		mSpinner_gongneng=(Spinner)view.findViewById(R.id.spinner_changguan_gongneng);
		mSpinner_sort=(Spinner)view.findViewById(R.id.spinner_changguan_sort);
		gview = (MyGrideView) view.findViewById(R.id.gview);
		// Fills data_list in place; sim_adapter wraps this same list below.
		getGridViewData();
		// The caller must supply "list", since the loop below calls size() on it and a null extra
		// would throw.
		mCategoryList = (List<CategoryBean.Data>) getIntent().getSerializableExtra("list");
		List<String> nameList=new ArrayList<String>();
		nameList.add("全部");
		for(int i=0;i<mCategoryList.size();i++){
			nameList.add(mCategoryList.get(i).getClassName());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner,nameList);
		mSpinner_type.setAdapter(arrayAdapter);
		mSpinner_type.setSelection(0, true);
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.home_gridview, from, to);
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(this);
		listview.addHeaderView(view);
		// The first request goes out before any listener is attached, with mId 0, null area and
		// function, mOrderBy 0 and limit 0.
		requestData();
		// Listeners are attached after setSelection, but the spinners still report their initial
		// selection once laid out, which is what the ready flags handle.
		initSpinner();
	}
	@Override
	protected void setData() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	/**
	 * 获取GridView数据
	 */
	public List<Map<String, Object>> getGridViewData() {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}
	/**
	 * 点击GridView 九宫格条目的跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 3 (the fourth cell) does nothing; every other cell opens
		// TrainingProjectActivity with the same category list.
		switch (position) {
		case 3:
			break;

		default:
			Intent intent = new Intent(this, TrainingProjectActivity.class);
			// The list came from getSerializableExtra, so the cast back to Serializable holds.
			intent.putExtra("list", (Serializable) mCategoryList);
			startActivity(intent);
			break;
		}
	}
	private List<HotGymBean.Data> resultInfo;
	private void requestData() {
		RequestParams params=new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				try {
					JSONObject jsonObject=new JSONObject(result);
					// getString throws if the key is absent; the catch below only prints it, so
					// the list keeps its rows.
					String resultInfo=jsonObject.getString("resultInfo");
					// A blank resultInfo or a parsed empty list gives the same toast. Rows are
					// shown only when the list is non-empty and resultStatus is 1; any other
					// status is ignored silently.
					if(!TextUtils.isEmpty(resultInfo)){
						HotGymBean bean = GsonUtils.processJson(result, HotGymBean.class);
						if(bean.getResultInfo().size()==0){
							ToastUtils.showToast(getApplicationContext(), "没有数据了哦,先看看其它课程吧");
						}else if (bean.getResultStatus() == 1) {
							fillData(bean);
						}
					}else{
						ToastUtils.showToast(getApplicationContext(), "没有数据了哦,先看看其它课程吧");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	protected void fillData(HotGymBean bean) {
		resultInfo = bean.getResultInfo();
		// A first page (limit 0: refresh, a filter change) builds a new adapter, so the rows shown
		// are the server's now; a load-more page is appended to the rows the adapter holds.
		if (trainingAdapter == null || limit == 0) {
			trainingAdapter = new TrainingAdapter(TrainingActivity.this, resultInfo);
			listview.setAdapter(trainingAdapter);
		} else {
			trainingAdapter.add(resultInfo);
			trainingAdapter.notifyDataSetChanged();
		}
		// Pull refresh and load-more become available only after the first successful fill.
		listview.setXListViewListener(xListViewListener);
		listview.setPullLoadEnable(true);
	}
	private void initParams(RequestParams params) {
		// The first-level class is fixed at 5 for this screen.
		params.put("itemFirstClass", 5);
		params.put("itemSecondClass", mId);
		params.put("itemSearchKey", mFunction);
		params.put("itemSearchScop", mArea);
		params.put("orderBy", mOrderBy);
		params.put("limit", limit);
	}
	private void initSpinner() {
		areaArr = getResources().getStringArray(R.array.select_changguan_location);
		functionArr = getResources().getStringArray(R.array.select_changguan_gongneng);
		mSpinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// 第0项是“全部”，分类从第1项开始
				mId=position==0?0:mCategoryList.get(position-1).getId();
				if(typeSpinnerReady){
					limit=0;
					requestData();
				}
				// Clearing the adapter sends the next fillData through its rebuild branch.
				trainingAdapter=null;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		mSpinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Spinner fires onItemSelected once for its initial selection. areaSpinnerReady
				// swallows that first call, so mArea stays null until the user picks an area.
				if(areaSpinnerReady){
					mArea=areaArr[position];
					limit=0;
					requestData();
				}
				areaSpinnerReady=true;
				trainingAdapter=null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		mSpinner_gongneng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Same first-callback skip as areaSpinnerReady; mFunction stays null until the user
				// picks.
				if(functionSpinnerReady){
					mFunction =functionArr[position];
					limit=0;
					requestData();
				}
				functionSpinnerReady=true;
				trainingAdapter=null;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		mSpinner_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Maps position to order code, with 1 raised to 2: position 0 → 2, position 1 → 2,
				// position 2 → 3. The first two entries therefore send the same value.
				mOrderBy = position+1;
				if(mOrderBy==1){
					mOrderBy=2;
				}
				limit=0;
				requestData();
				trainingAdapter=null;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	/**
	 * Zero-based page index sent as "limit". Load-more increments it; refresh and every filter
	 * change reset it to 0.
	 */
	private int limit=0;
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			limit=0;
			requestData();
			// The indicators are stopped right after the request is sent, not when the reply
			// arrives.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// Advances to the next page; fillData then appends because limit is non-zero.
			limit++;
			requestData();
			onLoad();
		}
	};

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Labels the last refresh with the current local time.
		listview.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
}
