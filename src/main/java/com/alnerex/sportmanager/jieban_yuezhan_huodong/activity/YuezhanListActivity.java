/*
 * Shows type-2 together posts from Constant.URL_JIEBAN_LIST with pull-to-refresh and load-more,
 * and links to the add form and a detail screen. initData triggers requestData, whose response
 * passes through fillData to build or refill the adapter; fillData also attaches the pull
 * listener. A refresh resets the shared limit page counter and reloads. A load-more raises the
 * counter, and requestMoreData appends the next page.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.JiebanListAdapter;
import com.alnerex.sportmanager.bean.JiebanListBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class YuezhanListActivity extends SaiShiBaseActivity {
	private XListView mListView;
	private JiebanListBean bean;
	private JiebanListAdapter adapter;
	private ArrayList<JiebanListBean.Jieban> resultInfo;
	/**
	 * Page counter sent as "limit": it starts at 0, each load-more adds 1 and a refresh sets it
	 * back to 0; e.g. two pulls up send 1 then 2.
	 */
	private int limit;
	@Override
	public View initView() {
		View view = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) view.findViewById(R.id.listview_zixun);
		mImageBtn_add.setVisibility(View.VISIBLE);
		mTitle.setText("约战");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(YuezhanListActivity.this,JiebanListDetailActivity.class);
				// Row positions run one ahead of the adapter's items, hence position - 1; the
				// chosen row goes to the detail screen as a Serializable extra under "jieban".
				intent.putExtra("jieban", (Serializable) adapter.getItem(position-1));
				startActivity(intent);
			}
		});
		mImageBtn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YuezhanListActivity.this,YuezhanAddActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData() {
	requestData();
	}
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("togetherType", 2);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_JIEBAN_LIST, params
				, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						try {
							String resultInfo = new JSONObject(response).getString("resultInfo");
							// An empty resultInfo string means there are no rows, so the list is
							// hidden and textView is shown in its place.
							if (TextUtils.isEmpty(resultInfo)) {
								mListView.setVisibility(View.GONE);
								textView.setVisibility(View.VISIBLE);
							} else {
								textView.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								// The whole response is parsed into JiebanListBean and handed to
								// fillData; resultStatus is not consulted on this path.
								bean = GsonUtils.processJson(response,JiebanListBean.class);
								fillData(bean);
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}
				});
	}
	/**
	 * The adapter is built from the first response. Later calls put their rows into its list.
	 */
	protected void fillData(JiebanListBean bean) {
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
		if (adapter == null) {
			resultInfo = bean.getResultInfo();
			adapter = new JiebanListAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		} else {
			// resultInfo is the list the adapter was built with; it is cleared before the new page
			// is added.
			resultInfo.clear();
			adapter.add(bean.getResultInfo());
			adapter.notifyDataSetChanged();
		}
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			// onLoad runs right after the request is sent, so the pull indicators stop without
			// waiting for the reply.
			limit = 0;
			requestData();
			onLoad();
		}
		
		@Override
		public void onLoadMore() {
			// The counter is raised before the request, so the next page index is sent; it stays
			// raised even when the server returns nothing.
			limit = limit + 1;
			requestMoreData();
			onLoad();
		}
	};
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Stamps the list header with the current time in the device's locale format.
		mListView.setRefreshTime(new Date().toLocaleString());
	}
	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("togetherType", 2);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_JIEBAN_LIST, params
				, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						try {
							 String resultInfo = new JSONObject(response).getString("resultInfo");
							 // An empty resultInfo ends paging with a "no more data" toast and
							 // returns before the trailing onLoad.
							 if (TextUtils.isEmpty(resultInfo)) {
								 ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
								 return;
							 }
							bean = GsonUtils.processJson(response,
									JiebanListBean.class);
							// Rows are appended only when resultStatus is 1; otherwise the list is
							// left as it was.
							if (bean.getResultStatus() == 1) {
								adapter.add(bean.getResultInfo());
								adapter.notifyDataSetChanged();
								onLoad();
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}
						onLoad();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						
					}
				});
	}
}
