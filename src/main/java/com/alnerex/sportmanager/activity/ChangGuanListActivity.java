/*
 * Shows a list of venues filtered by category, area, function and sort order, loaded page by page
 * from the venue filter endpoint. The categories arrive through the intent and fill the type
 * spinner, while the area and function choices come from resource string arrays. Every spinner
 * change, search tap, pull-to-refresh and load-more writes into shared fields (mId, mArea,
 * mFunction, mOrderBy, limit), and initParams reads them, so each request carries the current
 * filter. requestData replaces the shown rows or puts an empty-result message in their place.
 * requestMoreData hands further pages to the adapter that fillData created.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.ChangGuanListAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity implements both listener interfaces, but only the click listener is wired, to the
 * back and search icons.
 */
public class ChangGuanListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView iv_back;
	private Spinner spinner_changguan_type;
	private Spinner spinner_changguan_location;
	private Spinner spinner_changguan_gongneng;
	private Spinner spinner_changguan_sort;
	private EditText et_changguan_search;
	private XListView mListview;
	private ImageView iv_changguan_search;
	private List<CategoryBean.Data> mCategoryList;
	private ArrayAdapter<String> arrayAdapter;
	private ChangGuanListAdapter adapter;
	/**
	 * typeSpinnerReady starts true, so every type selection sends a request, including the one a
	 * spinner reports on layout. The area and function flags start false, so each of them drops
	 * only its first callback.
	 */
	boolean typeSpinnerReady = true;
	boolean areaSpinnerReady = false;
	boolean functionSpinnerReady = false;
	/**
	 * Page index sent as "limit". It is 0 for a fresh list, goes up by one per load-more, and is
	 * reset to 0 by every filter change, search and refresh.
	 */
	private int limit = 0;
	/**
	 * Rows currently shown; the row click handler reads from it by position.
	 */
	List<HotGymBean.Data> list;
	private String mArea;
	/**
	 * Area and function values are picked from these arrays by spinner position, so their order
	 * must match the entries the spinners show.
	 */
	private String[] areaArr;
	private String[] functionArr;
	private String mFunction;
	private RelativeLayout mChangguan_Rel;
	/** The empty message of the last answer, if it was empty. */
	private TextView textView;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_list);
		et_changguan_search = (EditText) findViewById(R.id.et_changguan_search);
		iv_changguan_search = (ImageView) findViewById(R.id.iv_changguan_search);
		mChangguan_Rel = (RelativeLayout) findViewById(R.id.changguan_rel);
		iv_changguan_search.setOnClickListener(this);
		spinner_changguan_type = (Spinner) findViewById(R.id.spinner_changguan_type);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		// 分类名称作为类型下拉列表的选项
		mCategoryList=(List<CategoryBean.Data>) getIntent().getSerializableExtra("list");
		// The caller must pass a non-empty category list under "list"; the loop below and the
		// get(0) call fail otherwise.
		List<String> nameList=new ArrayList<String>();
		for (int i = 0; i < mCategoryList.size(); i++) {
			nameList.add(mCategoryList.get(i).getClassName());
		}
		arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, nameList);
		// 设置下拉列表的风格
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到spinner中
		spinner_changguan_type.setAdapter(arrayAdapter);
		initSpinner();
		// The first request asks for the category the type spinner starts on.
		mId = mCategoryList.get(0).getId();
		// The first page is requested as soon as the type spinner and the filter listeners are set
		// up.
		requestData();
		mListview = (XListView) findViewById(R.id.lv_changguanlist);
		// The list stays hidden until a response with rows makes it visible.
		mListview.setVisibility(View.GONE);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Intent intent = new Intent();
				intent.setClass(ChangGuanListActivity.this,
						ChangGuanDetailCiActivity.class);
				// Row i of list sits at position i + 1 in this list view, so position 1 opens
				// list.get(0).
				intent.putExtra("changguan", list.get(position - 1));
				intent.putExtra("id", list.get(position-1).getId());
				startActivity(intent);
			}
		});
		getData();
	}

	private void initSpinner() {
		areaArr = getResources()
				.getStringArray(R.array.select_changguan_location);
		functionArr = getResources().getStringArray(R.array.select_changguan_gongneng);
		// 添加事件Spinner事件监听
		spinner_changguan_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int arg2, long arg3) {
						// Spinner positions line up with mCategoryList indexes because the names
						// were added in list order, so position 2 selects the id of
						// mCategoryList.get(2).
						mId=mCategoryList.get(arg2).getId();
						if (typeSpinnerReady) {
							limit = 0;
							requestData();
						}
					}

					public void onNothingSelected(AdapterView<?> arg0) {

						ToastUtils.showToast(getApplicationContext(),"没有变化");
					}

				});
		spinner_changguan_location = (Spinner) findViewById(R.id.spinner_changguan_location);
		spinner_changguan_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Spinner fires a first selection on layout. areaSpinnerReady skips it, so mArea
						// stays null until the user picks an area.
						if (areaSpinnerReady) {
							mArea=areaArr[position];
							limit = 0;
							requestData();
						}
						areaSpinnerReady = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		spinner_changguan_gongneng = (Spinner) findViewById(R.id.spinner_changguan_gongneng);
		// 添加事件Spinner事件监听
		spinner_changguan_gongneng
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// This uses the same first-callback skip as the area spinner, so mFunction
						// stays null until the user picks a function.
						if (functionSpinnerReady) { 
							mFunction=functionArr[position];
							limit = 0;
							requestData();
						}
						functionSpinnerReady = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spinner_changguan_sort = (Spinner) findViewById(R.id.spinner_changguan_sort);
		// 添加排序Spinner事件监听
		spinner_changguan_sort
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Maps spinner position to the order code sent to the server. Position 0
						// gives 1, which is raised to 2, so positions 0 and 1 both send 2,
						// position 2 sends 3, and so on.
						mOrderBy = position + 1;
						if (mOrderBy == 1) {
							mOrderBy = 2;
						}
						// No ready flag guards this spinner, so its first callback on layout also
						// sends a request.
						limit = 0;
						requestData();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
	}

	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for (int i = 0; i < 10; i++) {
			map = new HashMap<String, Object>();
			map.put("image", R.drawable.icon_launcher);
			map.put("title", "这是一个标题" + i);
			map.put("info", "这是一个详细信息" + i);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void setData() {

	}

	/**
	 * mId is the selected type's category id; mOrderBy starts at 2, the same value position 0 maps
	 * to.
	 */
	private int mId;
	int mOrderBy = 2;

	private void requestData() {
		try{
			RequestParams params = new RequestParams();
			initParams(params);
			HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER,params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  byte[] responseBody) {
					// The body is decoded with the platform default charset.
					String response = new String(responseBody);
					JSONObject jo;
					try {
						jo = new JSONObject(response);
						String resultInfo=jo.getString("resultInfo");
						// The message left by the previous empty answer is removed before deciding
						// again, so at most one message view sits in the layout.
						mChangguan_Rel.removeView(textView);
						// An empty resultInfo means no rows. The list is hidden and a centered
						// message is added in its place.
						if (TextUtils.isEmpty(resultInfo)){
							textView = new TextView(ChangGuanListActivity.this);
							textView.setText("没有数据了哦,先看看其它场馆吧");
							textView.setTextSize(18);
							android.widget.RelativeLayout.LayoutParams Params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							Params.addRule(RelativeLayout.CENTER_IN_PARENT);
							mListview.setVisibility(View.GONE);
							mChangguan_Rel.addView(textView, Params);
						}else{
							mListview.setVisibility(View.VISIBLE);
							HotGymBean bean = GsonUtils.processJson(response,
									HotGymBean.class);
							// Rows are filled only when resultStatus is 1. Any other status leaves
							// the list visible with its previous rows.
							if (bean.getResultStatus() == 1) {
								fillData(bean);
							}
						}
					} catch (Exception e) {
						// A parse failure is printed and otherwise ignored.
						e.printStackTrace();
					}


				}

				@Override
				public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
									  Throwable arg3) {

				}

			});
		}catch(Exception e){

		}

	}

	private void requestMoreData() {
		RequestParams params = new RequestParams();
		initParams(params);
		// This sends the same parameters as requestData, but onLoadMore has already raised limit,
		// so the answer is the next page.
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER,params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				String response = new String(responseBody);
				JSONObject jo;
				try {
					jo = new JSONObject(response);
					String resultInfo=jo.getString("resultInfo");
					// An empty page ends paging with a toast, and the rows already shown are kept.
					if (TextUtils.isEmpty(resultInfo)){
						ToastUtils.showToast(getApplicationContext(),"没有更多数据了!");
						return;
					}else{
						HotGymBean bean = GsonUtils.processJson(response,
								HotGymBean.class);
						if (bean.getResultStatus() == 1) {
							// The page goes to the adapter's add, whereas a first-page answer goes
							// through setResult in fillData.
							adapter.add(bean.getResultInfo());
							adapter.notifyDataSetChanged();
							onLoad();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// This runs after any outcome except the empty-page return.
				onLoad();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable arg3) {

			}

		});
	}

	/**
	 * The first response creates the adapter; later ones swap in the new rows. Load-more is only
	 * enabled here, so requestMoreData never runs before the adapter exists.
	 */
	protected void fillData(HotGymBean bean) {
		if (adapter == null) {
			list = bean.getResultInfo();
			adapter = new ChangGuanListAdapter(ChangGuanListActivity.this,
					list);
			mListview.setAdapter(adapter);
		} else {
			list = bean.getResultInfo();
			adapter.setResult(list);
			adapter.notifyDataSetChanged();
		}
		mListview.setXListViewListener(xListViewListener);
		mListview.setPullLoadEnable(true);
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Refresh reloads page 0 with the current filters.
			limit = 0;
			requestData();
			// onLoad runs right after the request is posted, so the refresh header is stopped
			// without waiting for the answer.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// limit is raised before the request so that initParams sends the next page index;
			// after two load-mores it is 2.
			limit++;
			requestMoreData();
			onLoad();
		}
	};

	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
		// The header's last-refresh label shows the current time in the device's locale format.
		mListview.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_changguan_search:
				// A search starts again from page 0, and initParams reads the trimmed search text
				// at the time of the request.
				limit = 0;
				requestData();
				break;
		}
	}

	private void initParams(RequestParams params) {
		// All filters are read here at send time. itemFirstClass is fixed at 1, the user
		// coordinates are sent empty, and mFunction and mArea stay null until their spinners are
		// first changed.
		params.put("itemName", et_changguan_search.getText().toString().trim());
		params.put("userPointX", "");
		params.put("userPointY", "");
		params.put("itemFirstClass", 1);
		params.put("itemSecondClass", mId);
		params.put("itemSearchKey", mFunction);
		params.put("itemSearchScop", mArea);
		params.put("orderBy", mOrderBy);
		params.put("limit", limit);
		params.put("isDisticItem", 0);
	}

}
