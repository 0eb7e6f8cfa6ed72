/*
 * Shows a filtered, paged list of leisure-service venues fetched from the venue-filter endpoint,
 * and opens a detail screen for a tapped row. initData picks a title and a second-level category
 * id from the launching intent's index, posts the first request, then builds the spinners. Spinner
 * changes, pull-to-refresh and load-more all build their request from the shared fields mId,
 * location, gongneng and limit through initParams. First-page responses are parsed into
 * xiuxianBean and passed to fillData, which creates or updates the adapter and only then turns on
 * pulling. Load-more responses are appended to that same adapter.
 */
package com.alnerex.sportmanager.xiuxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.XiuxianHomeListAdapter;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.bean.XiuxianCategoryBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class XiuxianListActivity extends SaiShiBaseActivity {
	private View view;
	private Spinner mSpinner_location;
	private Spinner mSpinner_type;
	private Spinner mSpinner_gongneng;
	private XListView mListView;
	private String[] xiuxianLocations;
	private String[] xiuxianGongnengs;
	private String location;
	private String gongneng;
	private XiuxianBean xiuxianBean;
	/**
	 * Page index sent as the "limit" parameter. It is reset to 0 on refresh or any filter change,
	 * and incremented once per load-more.
	 */
	private int limit = 0;
	private XiuxianHomeListAdapter adapter;
	private List<XiuxianCategoryBean.Data> mCategoryList;
	/**
	 * Second-level category sent as itemSecondClass. It is -1 for the "更多" entry, and it also
	 * stays -1 if the intent index matches no case.
	 */
	private int mId = -1;
	/**
	 * These flags let each spinner ignore the selection callback Android delivers once after its
	 * adapter is set, so only user picks trigger requests.
	 */
	boolean typeSpinnerReady =false;
	boolean areaSpinnerReady=false;
	boolean functionSpinnerReady=false;

	@Override
	public void initData() {
		// The index arrives as a long with default 0, so a missing extra acts like index 0. Values
		// outside 0..7 change neither the title nor mId, and post no request here. Example: index
		// 2 sets the title "推拿" and mId 136, then requests page 0.
		long xiuxianItemID = getIntent().getLongExtra("xiuxianItemID", 0);
		switch ((int) xiuxianItemID) {
		case 0:
			mTitle.setText("禅修");
			mId = 134;
			requestData();
			break;
		case 1:
			mTitle.setText("足浴");
			mId = 135;
			requestData();
			break;
		case 2:
			mTitle.setText("推拿");
			mId = 136;
			requestData();
			break;
		case 3:
			mTitle.setText("按摩");
			mId = 137;
			requestData();
			break;
		case 4:
			mTitle.setText("针灸");
			mId = 138;
			requestData();
			break;
		case 5:
			mTitle.setText("洗浴");
			mId = 139;
			requestData();
			break;

		case 6:
			mTitle.setText("美容");
			mId = 140;
			requestData();
			break;
		case 7:
			mTitle.setText("更多");
			mId = -1;
			requestData();
			break;
		}
		// Runs after the first request is posted; that response is handled later by the
		// asynchronous callback.
		initSpinner();

	}

	@Override
	public View initView() {
		view = layoutInflater.inflate(R.layout.activity_xiuxian_list, null);
		mSpinner_location = (Spinner) view
				.findViewById(R.id.spinner_xiuxian_location);
		mSpinner_type = (Spinner) view.findViewById(R.id.spinner_xiuxian_type);
		mSpinner_gongneng = (Spinner) view
				.findViewById(R.id.spinner_xiuxian_gongneng);
		mListView = (XListView) view.findViewById(R.id.lv_xiuxianlist);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(XiuxianListActivity.this,
						XiuxianDetailActivity.class);
				// position is offset by the list header
				intent.putExtra("xiuxian",
						xiuxianBean.getResultInfo()
								.get(position - 1));
				startActivity(intent);
			}
		});
		// The list stays hidden until requestData receives a non-empty resultInfo.
		mListView.setVisibility(View.GONE);
		return view;
	}

	private void initSpinner() {
		// Spinner positions follow this list's order, so a selected position indexes straight back
		// into mCategoryList to find the category id.
		mCategoryList = (List<XiuxianCategoryBean.Data>) getIntent().getSerializableExtra("xxlist");
		List<String> strs = new ArrayList<String>();
		for (int i = 0; i < mCategoryList.size(); i++) {
			strs.add(mCategoryList.get(i).getClassName());
		}
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
				XiuxianListActivity.this, android.R.layout.simple_spinner_item,
				strs);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner_type.setAdapter(mAdapter);

		// The location and function spinners' callbacks index these arrays by position, so their
		// order must match the entries those spinners display.
		xiuxianLocations = getResources().getStringArray(
				R.array.select_changguan_location);
		xiuxianGongnengs = getResources().getStringArray(R.array.select_changguan_gongneng);

		mSpinner_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Like the other two spinners, this one skips its first callback, so mId
						// keeps the value set in initData (-1 for "更多") until the user picks.
						if(typeSpinnerReady){
							// After posting, adapter is cleared before the response can arrive, so
							// fillData builds a fresh adapter that replaces the old rows instead
							// of updating them.
							mId = mCategoryList.get(position).getId();
							limit=0;
							requestData();
							adapter=null;
						}
						typeSpinnerReady=true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		mSpinner_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// the initial selection callback is skipped
						if(areaSpinnerReady){
							location = xiuxianLocations[position];
							limit=0;
							requestData();
							adapter=null;
						}
						areaSpinnerReady=true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		mSpinner_gongneng
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if(functionSpinnerReady){
							gongneng = xiuxianGongnengs[position];
							limit=0;
							requestData();
							adapter=null;
						}
						functionSpinnerReady=true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh restarts at page 0 and replaces the list through requestData. onLoad stops
			// the indicators right away rather than waiting for the response.
			limit = 0;
			requestData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// The page is advanced before the request, so initParams sends the new page number.
			limit++;
			requestMoreData();
			onLoad();
		}
	};
	private void requestData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset.
						String json = new String(responseBody);
						try {
							JSONObject jsonObject = new JSONObject(json);
							String resultInfo = jsonObject
									.getString("resultInfo");
							// getString throws if the key is absent, which ends in the catch and
							// leaves the views unchanged. An empty value hides the list and shows
							// the base class's textView instead.
							if (TextUtils.isEmpty(resultInfo)) {
								mListView.setVisibility(View.GONE);
								textView.setVisibility(View.VISIBLE);
								return;
							}
							textView.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							xiuxianBean = GsonUtils.processJson(json,
									XiuxianBean.class);
							fillData(xiuxianBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtils.showToast(getApplicationContext(), "您的网络似乎开小差了-_-!!!");
					}
				});
	}

	protected void fillData(XiuxianBean bean) {
		// adapter is null on the first response and after any filter change, so a new adapter is
		// installed. Otherwise the existing one gets the new page-0 result.
		if(adapter==null){
			adapter=new XiuxianHomeListAdapter(XiuxianListActivity.this, bean.getResultInfo());
			mListView.setAdapter(adapter);
		}else{
			adapter.setResult(bean.getResultInfo());
			adapter.notifyDataSetChanged();
		}
		// Pulling is enabled only once data has arrived, so load-more cannot run before an adapter
		// exists to append to.
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}

	private void requestMoreData() {
		RequestParams params = new RequestParams();
		initParams(params);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						try {
							JSONObject jsonObject = new JSONObject(json);
							String resultInfo = jsonObject
									.getString("resultInfo");
							// An empty resultInfo, or a parsed list with no entries, both mean
							// there is no further page. A toast is shown and the adapter is left
							// as it is.
							if (TextUtils.isEmpty(resultInfo)) {
								ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
								return;
							}
							XiuxianBean bean = GsonUtils.processJson(json,
									XiuxianBean.class);
							if(bean.getResultInfo().size()==0){
								ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
								return;
							}
							// New rows go to the end of the adapter's current data.
							adapter.add(bean.getResultInfo());
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (Exception e) {

						}
						onLoad();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Shows the current local time as the last refresh label.
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

	private void initParams(RequestParams params) {
		// Name and user coordinates are sent empty. The first class 130, orderBy 2 and
		// isDisticItem 0 are fixed for every request.
		params.put("itemName", "");
		params.put("userPointX", "");
		params.put("userPointY", "");
		params.put("itemFirstClass", 130);
		params.put("itemSecondClass", mId);
		// gongneng and location stay null until the matching spinner is first picked by the user.
		params.put("itemSearchKey", gongneng);
		params.put("itemSearchScop", location);
		params.put("orderBy", 2);
		params.put("limit", limit);
		params.put("isDisticItem", 0);
	}
}
