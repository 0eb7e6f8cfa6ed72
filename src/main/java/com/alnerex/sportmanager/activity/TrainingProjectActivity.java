/*
 * Shows a list of courses fetched from a filter endpoint, topped by a header that holds four
 * filter spinners and an icon grid. initView picks the starting sub-category from the launching
 * intent, fires the first request, builds the header and wires pull-to-refresh. The spinner
 * listeners write the shared filter fields (ItemSecondClass, mArea, mFunction, mOrderBy, limit),
 * and initParams copies them into every POST. requestData replaces the list through fillData,
 * while requestMoreData appends to the adapter that fillData created, so loading more depends on
 * an earlier filled page.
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
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.TrainingAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.course.activity.ProjectDetailActivity;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.MyGrideView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingProjectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private XListView listview;
	private ImageView iv_back;
	private TextView tv_center_text;

	private Spinner spinner_changguan_type, spinner_changguan_location,
			spinner_changguan_gongneng, spinner_changguan_sort;

	private MyGrideView gview;
	// 图标
	private int icon[] = { R.drawable.img_zuqiu, R.drawable.img_lanqiu,
			R.drawable.img_wangqiu, R.drawable.img_pingpangqiu,
			R.drawable.img_zhuoqiu, R.drawable.img_youyong,
			R.drawable.img_yujia, R.drawable.img_gengduo };

	// 图标下的文字
	private String name[] = { "足球", "篮球", "网球", "乒乓球", "桌球", "游泳", "瑜伽", "更多" };
	private SimpleAdapter sim_adapter;

	// 图标接收数据
	private List<Map<String, Object>> data_list;
	// 搜索
	private ImageView iv_changguan_search;
	private EditText et_changguan_search;
	/**
	 * Sent as itemSecondClass. initView maps itemID 0..7 to 71..77 or -1, and afterwards only a
	 * user pick on the type spinner changes it, setting it to that category's id.
	 */
	private int ItemSecondClass = 71;
	private List<HotGymBean.Data> resultInfo;
	private TrainingAdapter trainingAdapter;

	private List<CategoryBean.Data> mCategoryList;

	private int mId;

	private String mArea;

	private String mFunction;

	private String[] areaArr;

	private String[] functionArr;

	/**
	 * Sent as orderBy. The sort listener sends position + 1 but folds 1 into 2, so the first two
	 * spinner entries both send 2.
	 */
	int mOrderBy = 2;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_training);

		// 获取服务器数据的Listview
		listview = (XListView) findViewById(R.id.listview);
		// 返回键
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// 获得上面标题
		tv_center_text = (TextView) findViewById(R.id.tv_center_text);
		tv_center_text.setText("课程");
		// The long extra is cast to int for the switch. For example, itemID 3 sets ItemSecondClass
		// to 74. Any value outside 0..7 keeps the default 71 and sends no request from here.
		long itemID = getIntent().getLongExtra("itemID", 0);

		switch ((int) itemID) {
		case 0:
			ItemSecondClass = 71;
			requestData();
			break;
		case 1:
			ItemSecondClass = 72;
			requestData();
			break;
		case 2:
			ItemSecondClass = 73;
			requestData();
			break;
		case 3:
			ItemSecondClass = 74;
			requestData();
			break;
		case 4:
			ItemSecondClass = 75;
			requestData();
			break;
		case 5:
			ItemSecondClass = 76;
			requestData();
			break;
		case 6:
			ItemSecondClass = 77;
			requestData();
			break;
		case 7:
			ItemSecondClass = -1;
			requestData();
			break;
		default:
			break;
		}
		// Must be created before getGridViewData runs below, because that method adds to this list
		// rather than creating it.
		data_list = new ArrayList<Map<String, Object>>();
		// 简单的适配器
		String[] from = { "image", "text" };
		int[] to = { R.id.image, R.id.text };
		View view = View.inflate(this, R.layout.view_training_header_view,
				null);
		spinner_changguan_type = (Spinner) view
				.findViewById(R.id.spinner_changguan_type);
		// Unchecked cast of the serializable extra. The get(0) call below needs at least one
		// category, or initView throws.
		mCategoryList = (List<CategoryBean.Data>) getIntent()
				.getSerializableExtra("list");
		initSpinner(view);
		mId = mCategoryList.get(0).getId();
		List<String> spinnerDataList = new ArrayList<String>();
		for (int i = 0; i < mCategoryList.size(); i++) {
			spinnerDataList.add(mCategoryList.get(i).getClassName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner, spinnerDataList);
		spinner_changguan_type.setAdapter(adapter);
		gview = (MyGrideView) view.findViewById(R.id.gview);
		getGridViewData();
		sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.home_gridview, from, to);
		gview.setAdapter(sim_adapter);
		// Adding the header shifts every data row's position in the list, which the click handler
		// below accounts for.
		listview.addHeaderView(view);
		// 点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(TrainingProjectActivity.this,
						ProjectDetailActivity.class);
				// Subtracting 2 turns a list position into an index into resultInfo, so position 2
				// opens the first course. It reads whatever resultInfo the last fillData stored.
				HotGymBean.Data data = resultInfo.get(position - 2);

				intent.putExtra("courseData", data);
				startActivity(intent);
			}
		});
		// 上拉刷新,下面做接口回调
		listview.setXListViewListener(xListViewListener);
		// Enables the load-more footer, whose callback is onLoadMore in xListViewListener.
		listview.setPullLoadEnable(true);

	}

	/**
	 * A Spinner reports its initial selection once without user action. These flags let each
	 * listener skip that first callback so it sends no duplicate request. The sort spinner has no
	 * flag, so its first callback does send a request with limit 0.
	 */
	boolean typeSpinnerReady = false;
	boolean areaSpinnerReady = false;
	boolean functionSpinnerReady = false;

	private void initSpinner(View view) {
		areaArr = getResources()
				.getStringArray(R.array.select_changguan_location);

		functionArr = getResources().getStringArray(
				R.array.select_changguan_gongneng);
		spinner_changguan_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// mId is updated even on the skipped first callback, but it only reaches the
				// request once the user actually picks a type.
				mId = mCategoryList.get(position).getId();
				// The first automatic selection is skipped, so ItemSecondClass keeps the value
				// itemID gave it (-1 for "更多") until the user picks a type.
				if (typeSpinnerReady) {
					ItemSecondClass = mId;
					limit = 0;
					requestData();
				}
				typeSpinnerReady = true;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ToastUtils.showToast(getApplicationContext(), "没有变化");
			}

		});
		// 场馆位置选择
		spinner_changguan_location = (Spinner) view
				.findViewById(R.id.spinner_changguan_location);
		spinner_changguan_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (areaSpinnerReady) {
							// The position indexes the same string array the location spinner
							// shows. Until the first real pick, mArea stays null when it is put
							// into the params.
							mArea = areaArr[position];
							limit = 0;
							requestData();
						}

						areaSpinnerReady = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		// 场馆功能
		spinner_changguan_gongneng = (Spinner) view
				.findViewById(R.id.spinner_changguan_gongneng);
		spinner_changguan_gongneng
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (functionSpinnerReady) {
							mFunction = functionArr[position];
							limit = 0;
							requestData();
						}

						functionSpinnerReady = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		spinner_changguan_sort = (Spinner) view
				.findViewById(R.id.spinner_changguan_sort);
		spinner_changguan_sort
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// For example, position 0 gives 1, which becomes 2, and position 2 gives
						// 3.
						mOrderBy = position + 1;
						if (mOrderBy == 1) {
							mOrderBy = 2;
						}
						// Any filter change starts again from page 0, so requestData gets a fresh
						// first page.
						limit = 0;
						requestData();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

	}

	// 服务器数据
	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String result = new String(arg2);
						try {
							JSONObject json = new JSONObject(result);
							// getString throws when the key is absent. That exception is caught
							// below and only printed, so the list is left as it was.
							String content = json.getString("resultInfo");
							if (TextUtils.isEmpty(content)) {
								ToastUtils.showToast(getApplicationContext(),
										"暂时没有这些数据哦,请稍后再试");
							} else {

								// The response is parsed with fastjson here, while requestMoreData
								// parses the same shape with GsonUtils.
								HotGymBean bean = JSON.parseObject(result,
										HotGymBean.class);
								// 回调
								fillData(bean);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}
				});

	}

	protected void fillData(HotGymBean bean) {
		resultInfo = bean.getResultInfo();
		// An empty list or a status other than 1 leaves the displayed list unchanged. Each usable
		// response gets a new adapter, so the rows shown are the resultInfo that clicks read.
		if (resultInfo != null && resultInfo.size() != 0
				&& bean.getResultStatus() == 1) {
			// 接收适配器
			trainingAdapter = new TrainingAdapter(TrainingProjectActivity.this,
					resultInfo);
			listview.setAdapter(trainingAdapter);
		}
	}

	private void initParams(RequestParams params) {

		// The coordinates and itemFirstClass are constant on every request. Only the later keys
		// follow the filters.
		params.put("userPointX", "1");
		params.put("userPointY", "1");
		params.put("itemFirstClass", 5);
		params.put("itemSecondClass", ItemSecondClass);
		params.put("itemSearchKey", mFunction);
		params.put("itemSearchScop", mArea);
		params.put("orderBy", mOrderBy);
		// limit acts as a page index rather than a row count: onLoadMore adds 1 per scroll, so
		// after two load-mores it sends 2.
		params.put("limit", limit);

	}

	private int limit = 0;

	private void requestMoreData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String result = new String(arg2);
						try {
							JSONObject json = new JSONObject(result);
							String content = json.getString("resultInfo");
							// An empty resultInfo means no further page. The return skips the
							// final onLoad, leaving the indicators to the onLoad already called in
							// onLoadMore.
							if (TextUtils.isEmpty(content)) {
								ToastUtils.showToast(getApplicationContext(),
										"没有更多数据了!");
								return;
							}
							HotGymBean bean = GsonUtils.processJson(result,
									HotGymBean.class);
							// Rows are appended only when the status is 1. On success onLoad runs
							// twice, here and after the try block, which just stops indicators
							// that are already stopped.
							if (bean.getResultStatus() == 1) {
								trainingAdapter.add(bean.getResultInfo());
								trainingAdapter.notifyDataSetChanged();
								onLoad();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						onLoad();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}
				});

	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the header with the current local
	 * time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {

			// Resets to page 0 so the refresh replaces the list. onLoad is called right after the
			// asynchronous post is sent, so the spinner stops before the response arrives.
			limit = 0;
			requestData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// Increment first, so initParams sends the next page index: from 0, the first
			// load-more requests page 1.
			++limit;
			requestMoreData();
			onLoad();
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		};
	};

	@Override
	protected void setData() {

		// 返回键的监听
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Pairs icon[i] with name[i] under the keys the SimpleAdapter binds to image and text. Both
	 * arrays have eight entries. Each call appends again, so a second call would duplicate the
	 * grid.
	 */
	public List<Map<String, Object>> getGridViewData() {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", name[i]);
			data_list.add(map);
		}
		return data_list;
	}
}
