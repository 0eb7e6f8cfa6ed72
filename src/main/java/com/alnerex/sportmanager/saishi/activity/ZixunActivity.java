/*
 * Shows the news list, with the same flow as the video list but its own item class and detail
 * screen. The base onCreate calls initView, which inflates an XListView and binds taps, then
 * initData, which posts the first request. fillData builds or refreshes the adapter and enables
 * pull-to-load. Pull-down resets limit and reloads; pull-up increments limit and appends the next
 * batch through requestMoreData. resultInfo, adapter and limit are shared by both request paths
 * and the tap handler.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.ZixunAdapter;
import com.alnerex.sportmanager.bean.ZixunBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ZixunActivity extends SaiShiBaseActivity {
	/**
	 * This private field hides the base class's layoutInflater, and initView fills this one.
	 */
	private LayoutInflater layoutInflater;
	private XListView mListView;
	private ZixunBean zixunBean;
	private List<ZixunBean.Zixun> resultInfo;
	private ZixunAdapter adapter;
	/**
	 * Offset sent with each request: 0 on first load and pull-down, plus one per pull-up.
	 */
	private int limit = 0;
	@Override
	public View initView() {
		layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) view.findViewById(R.id.listview_zixun);
		mTitle.setText("资讯");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					Intent intent = new Intent(ZixunActivity.this,ZixunDetailActivity.class);
					// Subtracting one skips the list's header row: position 1 reads resultInfo
					// index 0.
					intent.putExtra("zixunUrl", resultInfo.get(position - 1).getItemUrl());
					startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData() {
		requestData();
	}

	/**
	 * 请求网络体育资讯接口获取json数据
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		// Uses the same item classes as requestMoreData, so both paths read the same feed.
		params.put("itemSecondClass", 155);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String jsondata = new String(arg2);
						zixunBean = GsonUtils.processJson(jsondata,ZixunBean.class);
						// Updated before fillData so the adapter and the tap handler get the new
						// list.
						resultInfo = zixunBean.getResultInfo();
						fillData(zixunBean);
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
	protected void fillData(ZixunBean result) {
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
		// Created on the first response. Later responses pass the new list through setResult and
		// then notify.
		if (adapter == null) {
			adapter = new ZixunAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		} else {
			adapter.setResult(resultInfo);
			adapter.notifyDataSetChanged();
		}
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Resetting to 0 makes requestData fetch the first batch again and replace the list.
			limit = 0;
			requestData();
			// Runs right after posting, so the indicator stops before the response arrives.
			onLoad();
		}
		@Override
		public void onLoadMore() {
			// Incremented first so the request sends the next offset, for example 1 after the
			// first load.
			++limit;
			requestMoreData();
			onLoad();
		}
	};

	/**
	 * Stops both pull indicators and records the current local time as the last refresh time.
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
		params.put("itemSecondClass", 155);
		params.put("limit", this.limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String jsondata = new String(arg2);
				JSONObject json;
				try {
					json = new JSONObject(jsondata);
					String data = json.getString("resultInfo");
					// An empty batch shows a toast and returns, skipping the trailing onLoad.
					if (TextUtils.isEmpty(data)) {
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					} else {
						ZixunBean result = GsonUtils.processJson(jsondata,ZixunBean.class);
						// Appends only when resultStatus is 1. Other statuses leave the list
						// unchanged.
						if (result.getResultStatus() == 1) {
							adapter.add(result.getResultInfo());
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
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}
		});
	}
}
