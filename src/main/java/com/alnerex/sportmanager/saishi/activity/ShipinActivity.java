/*
 * Shows the video list. initView inflates an XListView and binds taps, and initData, called by the
 * base onCreate after initView, posts the first request. requestData's success handler checks the
 * raw resultInfo field before parsing with Gson. fillData creates the adapter on first data and
 * swaps in the list on later loads, then enables pull-to-load. Pull-down resets limit to 0 and
 * reloads; pull-up increments limit and requestMoreData appends the next batch. resultInfo,
 * adapter and limit are shared by both request paths and the tap handler.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.ShipinAdapter;
import com.alnerex.sportmanager.bean.ShipinBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipinActivity extends SaiShiBaseActivity {

	private ShipinAdapter adapter;
	private XListView mListView;
	private ShipinBean result;
	private List<ShipinBean.Zixun> resultInfo;
	/**
	 * Offset sent with each request: 0 for the first load and for pull-down, plus one per pull-up,
	 * so after two pull-ups requests send 2.
	 */
	private int limit = 0;
	
	@Override
	public void initData() {
			requestData();
	}

	@Override
	public View initView() {
		View view = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) view.findViewById(R.id.listview_zixun);
		// mTitle was already found by the base onCreate before it called initView.
		mTitle.setText("视频");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					Intent intent = new Intent(ShipinActivity.this,ShipinDetailActivity.class);
					// Position counts the list's header row, so one is subtracted: tapping the
					// first item (position 1) reads resultInfo index 0.
					intent.putExtra("shipinurl", resultInfo.get(position - 1).getItemUrl());
					startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * 请求网络体育视频接口获取json数据
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 159);
		params.put("limit", this.limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String jsondata = new String(arg2);
				JSONObject json;
				try {
					json = new JSONObject(jsondata);
					// getString throws JSONException when the key is absent, which the catch below
					// logs. An empty value hides the list and shows the base no-data text.
					String data = json.getString("resultInfo");
					if (TextUtils.isEmpty(data)) {
							mListView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
					}else {
						//显示mListiew
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						// The body is parsed twice: once as a JSONObject for the empty check, then
						// by Gson into the bean.
						result = GsonUtils.processJson(jsondata,ShipinBean.class);
						// Replaced before fillData so both the adapter and the tap handler see the
						// new list.
						resultInfo = result.getResultInfo();
						fillData(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			}
		});
	}

	/**
	 * 填充数据
	 * 
	 * @param result
	 */
	protected void fillData(ShipinBean result) {
		// The first response builds the adapter. A later refresh hands it the new list through
		// setResult before notifying.
		if (adapter == null) {
			adapter = new ShipinAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		} else {
			adapter.setResult(resultInfo);
			adapter.notifyDataSetChanged();
		}
		// The pull listener and load-more are set only once data has arrived, so onLoadMore, which
		// calls adapter.add, cannot fire before the adapter exists.
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}
	
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Resetting limit to 0 makes the refresh request the first batch again, and
			// requestData then replaces the list.
			limit = 0;
			requestData();
			// Runs right after posting, before any response arrives, so the refresh indicator
			// stops at once.
			onLoad();
		}
		@Override
		public void onLoadMore() {
			// Incremented before the request so that it sends the next offset, for example going
			// from 0 to 1.
			++limit;
			requestMoreData();
			onLoad();
		}
	};
	
	/**
	 * Stops both the pull-down and pull-up indicators and stamps the current local time as the
	 * last refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}
	/**
	 * 上拉加载更多
	 */
	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 159);
		params.put("limit", this.limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String jsondata = new String(arg2);
				JSONObject json;
				try {
					json = new JSONObject(jsondata);
					String data = json.getString("resultInfo");
					// An empty batch shows a toast and returns early, skipping the trailing
					// onLoad.
					if (TextUtils.isEmpty(data)) {
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					} else {
						ShipinBean bean = GsonUtils.processJson(jsondata,ShipinBean.class);
						// Appends only when resultStatus is 1. Any other status leaves the list
						// unchanged.
						if (bean.getResultStatus() == 1) {
							adapter.add(bean.getResultInfo());
							adapter.notifyDataSetChanged();
							onLoad();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Also runs after the catch, so the indicators stop even when parsing throws.
				onLoad();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,	Throwable arg3) {
			}
		});
	}
}
