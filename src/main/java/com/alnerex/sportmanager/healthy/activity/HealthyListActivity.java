/*
 * Lists fitness items from URL_CHANGGUAN_FILTER with first class 8, one page at a time, filtered
 * by four spinners. initData uses the spinners and list that initView finds, so initView has to
 * run first. initData fills the type spinner from the "list" extra, sets the title and mId, and
 * sends the first request. initParams builds every request from the shared state mId, mArea,
 * mFunction, mOrderBy and limit. A spinner pick or a pull-to-refresh resets limit to 0 and calls
 * requestData, which replaces the adapter; load-more raises limit, and requestMoreData appends the
 * next page to the current adapter.
 */
package com.alnerex.sportmanager.healthy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.HealthyHomeListAdapter;
import com.alnerex.sportmanager.bean.CategoryBean;
import com.alnerex.sportmanager.bean.HealthyBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 健身列表: the fitness items (first class 8) of the category tapped on HealthActivity, filtered by
 * the type, area, function and sort spinners.
 */
public class HealthyListActivity extends SaiShiBaseActivity {

	private Spinner spinner_changguan_type;
	private Spinner spinner_changguan_location;
	private Spinner spinner_changguan_gongneng;
	private Spinner spinner_changguan_sort;
	private View view;
	private XListView mListView;
	private HealthyHomeListAdapter adapter;

	private String[] areaArr;
	private String[] functionArr;
	/**
	 * Each flag is set by its spinner's first callback, which the spinner fires once on its own
	 * when laid out. That first callback therefore adds no request to the one initData already
	 * sends.
	 */
	boolean typeSpinnerReady = false;
	boolean areaSpinnerReady = false;
	boolean functionSpinnerReady = false;
	boolean sortSpinnerReady = false;
	private int limit;
	/**
	 * Sent as orderBy; it stays 2 until the sort spinner is changed.
	 */
	private int mOrderBy = 2;
	private List<CategoryBean.Data> mCategoryList;
	/**
	 * Sent as itemSecondClass; it is -1 on the 更多 screen and otherwise the chosen category's id.
	 */
	private int mId;

	@Override
	public void initData() {
		Intent intent = getIntent();
		// The tapped category comes first in "list"; the last cell ("更多") lists every category.
		mCategoryList = (List<CategoryBean.Data>) intent.getSerializableExtra("list");
		// The long extra is narrowed to int; the value 7 is the case below that titles the screen
		// 更多.
		int itemid = (int) intent.getLongExtra("healthyItemID", 0);
		List<String> nameList = new ArrayList<String>();
		// Spinner position i matches index i of mCategoryList, which the type listener relies on
		// when it reads the id.
		for (int i = 0; i < mCategoryList.size(); i++) {
			nameList.add(mCategoryList.get(i).getClassName());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner, nameList);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_changguan_type.setAdapter(arrayAdapter);
		areaArr = getResources().getStringArray(R.array.select_changguan_location);
		functionArr = getResources().getStringArray(R.array.select_changguan_gongneng);
		ArrayAdapter<String> functionAdapter = new ArrayAdapter<String>(this, R.layout.spinner, functionArr);
		functionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_changguan_gongneng.setAdapter(functionAdapter);
		// The listeners are attached after the adapters are set, and the ready flags absorb the
		// first callback that follows.
		initSpinner();

		if (itemid == 7) {
			mTitle.setText("更多");
			mId = -1;
		} else {
			// Otherwise the first category in the list is the tapped one and supplies both the
			// title and the id.
			mTitle.setText(mCategoryList.get(0).getClassName());
			mId = mCategoryList.get(0).getId();
		}
		requestData();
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
				Intent intent = new Intent(HealthyListActivity.this, HealthyDetailActivity.class);
				// The list's own header row is counted in position, as in getItemAtPosition.
				intent.putExtra("healthy", (Serializable) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
		// The list stays hidden until a reply with rows arrives; requestData then shows either the
		// list or the hint.
		mListView.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Each spinner skips the callback it fires on its first layout; a real pick reloads page 0.
	 */
	private void initSpinner() {
		spinner_changguan_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// On opening, the first callback only sets the flag. A later pick of position 2
				// sets mId to the third category's id and reloads page 0.
				if (typeSpinnerReady) {
					mId = mCategoryList.get(position).getId();
					limit = 0;
					requestData();
				}
				typeSpinnerReady = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner_changguan_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (areaSpinnerReady) {
					// The area text itself is sent as itemSearchScop.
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
		spinner_changguan_gongneng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (functionSpinnerReady) {
					// The function text itself is sent as itemSearchKey.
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
		spinner_changguan_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (sortSpinnerReady) {
					// Positions 0 and 1 both send orderBy 2, as on the venue list.
					mOrderBy = position + 1;
					// Position 2 sends orderBy 3 and position 3 sends 4; only position 0's value
					// of 1 is remapped.
					if (mOrderBy == 1) {
						mOrderBy = 2;
					}
					limit = 0;
					requestData();
				}
				sortSpinnerReady = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void requestData() {
		RequestParams requestParams = new RequestParams();
		initParams(requestParams);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				try {
					// The reply is first read as a JSONObject so resultInfo can be tested as a
					// string before Gson maps the reply to HealthyBean. A reply without resultInfo
					// throws here, and the catch only prints it, leaving the screen as it was.
					JSONObject object = new JSONObject(string);
					// An empty result hides the list and shows the base class's hint instead.
					if (TextUtils.isEmpty(object.getString("resultInfo"))) {
						mListView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
						return;
					}
					HealthyBean bean = GsonUtils.processJson(string, HealthyBean.class);
					// A status other than 1 changes nothing on screen.
					if (bean.getResultStatus() == 1) {
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						fillData(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure keeps the rows already shown and only shows the toast.
				ToastUtils.showToast(getApplicationContext(), "您的网络似乎开小差了");
			}
		});
	}

	private void initParams(RequestParams requestParams) {
		// The name and the user point are always sent empty.
		requestParams.put("itemName", "");
		requestParams.put("userPointX", "");
		requestParams.put("userPointY", "");
		requestParams.put("itemFirstClass", 8);
		// itemSecondClass is -1 for 更多, otherwise the id of the chosen category.
		requestParams.put("itemSecondClass", mId);
		requestParams.put("itemSearchKey", mFunction);
		requestParams.put("itemSearchScop", mArea);
		requestParams.put("orderBy", mOrderBy);
		// limit is the page index: filters and refresh reset it to 0, load-more raises it by one.
		requestParams.put("limit", limit);
		requestParams.put("isDisticItem", 0);
	}

	/**
	 * Every first page gets a new adapter, so the rows shown are the rows clicked.
	 */
	protected void fillData(HealthyBean bean) {
		// The new adapter also drops any rows that load-more appended, so after a filter change
		// only the new first page shows.
		adapter = new HealthyHomeListAdapter(this, bean.getResultInfo());
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(xListViewListener);
		// Load-more is turned on only once a first page has arrived, so onLoadMore never runs
		// before an adapter exists.
		mListView.setPullLoadEnable(true);
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			// onLoad runs right after the request is sent, not when it returns, so the refresh
			// header closes before the new rows arrive.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// limit is raised before the request is built; after page 0, the first load-more asks
			// for page 1.
			limit++;
			requestMoreData();
		}
	};

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Date.toLocaleString formats the current time in the device's locale for the refresh
		// header.
		mListView.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Load-more: appends the next page to the rows shown.
	 */
	private void requestMoreData() {
		RequestParams requestParams = new RequestParams();
		initParams(requestParams);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				try {
					JSONObject object = new JSONObject(string);
					if (TextUtils.isEmpty(object.getString("resultInfo"))) {
						// An empty resultInfo means there is no further page; limit keeps its
						// raised value.
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
					} else {
						HealthyBean bean = GsonUtils.processJson(string, HealthyBean.class);
						if (bean.getResultStatus() == 1) {
							// add appends to the list the adapter holds, and notifyDataSetChanged
							// makes the ListView draw the new rows.
							adapter.add(bean.getResultInfo());
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// onLoad runs after success and failure alike, so the footer stops loading either
				// way.
				onLoad();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onLoad();
			}
		});
	}
}
