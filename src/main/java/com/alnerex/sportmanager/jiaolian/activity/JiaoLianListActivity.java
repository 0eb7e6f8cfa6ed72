/*
 * Shows a filterable, pageable list of coaches loaded from a filter endpoint. initData builds the
 * category spinner from the intent's list, attaches the listeners for all four spinners, and then
 * picks a title and a second-class id from the itemId extra before the first request. A filter
 * change or a pull-to-refresh sets limit to 0 and calls requestData, which replaces the adapter
 * through fillData. A pull-up raises limit and calls requestMoreData, which appends rows to the
 * existing adapter. Both requests read the shared fields mId, mArea, mFunction, mOrderBy and limit
 * through initParams, so each field must be set before the request that reads it.
 */
package com.alnerex.sportmanager.jiaolian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.JiaoLianListAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题：教练列表Activity
 */
public class JiaoLianListActivity extends SaiShiBaseActivity {

	private Spinner spinner_changguan_type;
	private Spinner spinner_changguan_location;
	private Spinner spinner_changguan_gongneng;
	private Spinner spinner_changguan_sort;
	private View view;
	private XListView mListView;
	private JiaolianBean bean;
	/**
	 * Rows from the last first-page response, set by fillData; item clicks index into this list.
	 */
	private List<JiaolianBean.Jiaolian> resultInfo;
	private JiaoLianListAdapter jiaoLianListAdapter;

	private String[] areaArr;
	private String[] functionArr;
	/**
	 * Ready flags decide whether a spinner callback sends a request; only the area and function
	 * flags start false.
	 */
	boolean typeSpinnerReady = true;
	boolean areaSpinnerReady = false;
	boolean functionSpinnerReady = false;
	/**
	 * Page index sent to the server: 0 for the first page, raised by one on each load-more.
	 */
	private int limit;
	/**
	 * Starts at 2, the same value the sort spinner gives for position 1.
	 */
	private int mOrderBy = 2;
	private List<CategoryBean.Data> mCategoryList;
	/**
	 * Second-class id sent as itemSecondClass; -1 is used for the "全部" choice and for itemId 7.
	 */
	private int mId;

	@Override
	public void initData() {
		Intent intent = getIntent();
		// The loop below calls size(), so the caller must supply a non-null "list" extra.
		mCategoryList = (List<CategoryBean.Data>) intent.getSerializableExtra("list");
		// The long extra is narrowed to int; a missing extra gives 0, which selects the first case
		// below.
		int itemid = (int) intent.getLongExtra("itemId", 0);
		List<String> nameList = new ArrayList<String>();
		// "全部" is put first, so spinner position p maps to mCategoryList index p - 1.
		nameList.add("全部");
		for (int i = 0; i < mCategoryList.size(); i++) {
			nameList.add(mCategoryList.get(i).getClassName());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner, nameList);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格
		// 将adapter 添加到spinner中
		spinner_changguan_type.setAdapter(arrayAdapter);
		spinner_changguan_type.setSelection(0, true);
		initSpinner();

		// Each case sets a fixed title and mId before the first request; an itemId outside 0–7
		// sets neither and sends no request from here.
		switch (itemid) {
		case 0:
			mTitle.setText("球类");
			mId = 63;
			requestData();
			break;
		case 1:
			mTitle.setText("器械");
			mId = 66;
			requestData();
			break;
		case 2:
			mTitle.setText("游泳");
			mId = 67;
			requestData();
			break;
		case 3:
			mTitle.setText("瑜伽");
			mId = 68;
			requestData();
			break;
		case 4:
			mTitle.setText("武术");
			mId = 69;
			requestData();
			break;
		case 5:
			mTitle.setText("舞蹈");
			mId = 70;
			requestData();
			break;
		case 6:
			mTitle.setText("体操");
			mId = 79;
			requestData();
			break;

		case 7:
			mTitle.setText("更多");
			mId = -1;
			requestData();
			break;
		default:
			break;
		}

	}

	@Override
	public View initView() {

		view = layoutInflater.inflate(R.layout.activity_jiaolian_list, null);

		spinner_changguan_type = (Spinner) view.findViewById(R.id.spinner_changguan_type);
		spinner_changguan_location = (Spinner) view.findViewById(R.id.spinner_changguan_location);
		spinner_changguan_gongneng = (Spinner) view.findViewById(R.id.spinner_changguan_gongneng);
		spinner_changguan_sort = (Spinner) view.findViewById(R.id.spinner_changguan_sort);
		mListView = (XListView) view.findViewById(R.id.lv_changguanlist);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JiaoLianListActivity.this, JiaoLianDetailActivity.class);
				// position - 1 skips the list header
				intent.putExtra("jiaolian", resultInfo.get(position - 1));
				startActivity(intent);
			}
		});
		// The list stays hidden until a response with non-empty resultInfo arrives.
		mListView.setVisibility(View.GONE);
		return view;
	}

	private void initSpinner() {
		areaArr = getResources().getStringArray(R.array.select_changguan_location);
		functionArr = getResources().getStringArray(R.array.select_changguan_sex);

		spinner_changguan_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					mId = -1;
				} else {
					// Example: position 3 reads mCategoryList index 2, because of the "全部" entry
					// at position 0.
					mId = mCategoryList.get(position - 1).getId();
				}
				// typeSpinnerReady starts true, so every change of category reloads from the first
				// page.
				if (typeSpinnerReady) {
					limit = 0;
					requestData();
				}
				// The adapter is dropped here and rebuilt by fillData when the reloaded first page
				// arrives.
				jiaoLianListAdapter = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ToastUtils.showToast(getApplicationContext(), "没有变化");
			}

		});

		spinner_changguan_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 stores the default area. The first callback, which a Spinner fires on
				// its initial layout, sends no request; later selections do.
				if (position == 0) {
					mArea = "碑林区";
				} else {
					mArea = areaArr[position];
				}
				if (areaSpinnerReady) {
					limit = 0;
					requestData();
				}
				areaSpinnerReady = true;
				jiaoLianListAdapter = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		spinner_changguan_gongneng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// functionSpinnerReady starts false, so the first callback, which a Spinner fires on
				// its initial layout, sends no request. Later selections do.
				if (functionSpinnerReady) {
					if (position == 0) {
						mFunction = "男";
					} else {
						mFunction = functionArr[position];
					}
					limit = 0;
					requestData();
				}

				functionSpinnerReady = true;
				jiaoLianListAdapter = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		spinner_changguan_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 gives orderBy 1. This listener has no ready flag, so its first layout
				// callback also sends a request.
				mOrderBy = position + 1;
				limit = 0;
				requestData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	private void requestData() {
		try {
			// 1,构造一个Request对象.
			RequestParams requestParams = new RequestParams();
			// 3,设置请求参数.
			initParams(requestParams);
			// 2,发送请求.
			HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, requestParams, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					String string = new String(responseBody);
					JSONObject object;
					try {

						object = new JSONObject(string);
						// getString throws JSONException when the key is absent; the catch below
						// then leaves the views as they were.
						String resultInfo = object.getString("resultInfo");
						if (TextUtils.isEmpty(resultInfo)) {
							mListView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
							return;
						}
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						// The full body is parsed a second time with Gson to get typed rows.
						bean = GsonUtils.processJson(string, JiaolianBean.class);
						fillData(bean);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initParams(RequestParams requestParams) {
		// Name and user coordinates are always sent as empty strings.
		requestParams.put("itemName", "");
		requestParams.put("userPointX", "");
		requestParams.put("userPointY", "");
		// The first class is fixed at 4 for every request; only the second class varies.
		requestParams.put("itemFirstClass", 4);
		requestParams.put("itemSecondClass", mId);
		requestParams.put("itemSearchKey", mFunction);
		requestParams.put("itemSearchScop", mArea);// itemSearchScop，String
		requestParams.put("orderBy", mOrderBy);
		// Sent as a page index: 0 after any filter change or refresh, then 1, 2, … on each
		// load-more.
		requestParams.put("limit", limit);
		requestParams.put("isDisticItem", 0);
	}

	protected void fillData(JiaolianBean bean) {
		resultInfo = bean.getResultInfo();
		// A new adapter for every first page, so the rows shown are the resultInfo that clicks read.
		jiaoLianListAdapter = new JiaoLianListAdapter(this, bean.getResultInfo());
		mListView.setAdapter(jiaoLianListAdapter);
		mListView.setXListViewListener(xListViewListener);
		// Pull-up loading is switched on only after a first page has been shown.
		mListView.setPullLoadEnable(true);
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			// onLoad runs right after the asynchronous request starts, so the refresh header stops
			// without waiting for the response.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// The increment happens before the request, so initParams sends the next page; for
			// example, 0 becomes 1.
			limit++;
			requestMoreData();
			onLoad();
		}
	};

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The refresh label shows the device's local time when the indicators stop.
		mListView.setRefreshTime(new Date().toLocaleString());
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	private void requestMoreData() {
		// 1,构造一个Request对象.
		RequestParams requestParams = new RequestParams();
		// 3,设置请求参数.
		initParams(requestParams);
		// 2,发送请求.
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String string = new String(responseBody);
				JSONObject object;
				try {
					object = new JSONObject(string);
					String resultInfo = object.getString("resultInfo");
					// Empty resultInfo on a later page is taken as the end of the data: a toast is
					// shown and the list stays as it is.
					if (TextUtils.isEmpty(resultInfo)) {
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					}
					JiaolianBean bean = GsonUtils.processJson(string, JiaolianBean.class);
					int resultStatus = bean.getResultStatus();
					// Rows are appended only when resultStatus is 1; any other status adds
					// nothing.
					if (resultStatus == 1) {
						jiaoLianListAdapter.add(bean.getResultInfo());
						jiaoLianListAdapter.notifyDataSetChanged();
						onLoad();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block whether parsing succeeded or threw; only the
				// empty-result return skips it.
				onLoad();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
