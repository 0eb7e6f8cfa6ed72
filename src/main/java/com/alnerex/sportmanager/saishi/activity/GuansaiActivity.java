/*
 * Lists items from the filter endpoint for class ids 131 and 158 in a pull-to-refresh list, and
 * opens GunsaiDetailActivity with the tapped row. initData sends the first request. Its success
 * handler parses GuansaiBean, stores the rows in resultInfo and calls fillData, which creates or
 * updates the adapter and only then enables refresh and load-more. Refresh resets limit to 0 and
 * reloads everything. Load-more raises limit and appends the next response's rows through
 * adapter.add.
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
import com.alnerex.sportmanager.adapter.GuansaiAdapter;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GuansaiActivity extends SaiShiBaseActivity {


	/**
	 * Page counter sent as "limit": 0 on the first load and after a refresh, then raised by one on
	 * each load-more, before its request is sent.
	 */
	private int limit = 0;
	
	private GuansaiAdapter adapter;
	private XListView mListView;
	private List<GuansaiBean.Results> resultInfo;
	private GuansaiBean guansaiBean;

	@Override
	public void initData() {
		requestData();
	}

	@Override
	public View initView() {
		mTitle.setText("观赛");
		View layout = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) layout.findViewById(R.id.listview_zixun);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GuansaiActivity.this, GunsaiDetailActivity.class);
				// Position 1 maps to resultInfo index 0, because positions are offset by one; the
				// row is passed on under the key "guansai".
				intent.putExtra("guansai", resultInfo.get(position - 1));
				startActivity(intent);
			}
		});
		return layout;
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		// Second class 158 is the only parameter that differs from the matching request in
		// CansaiActivity.
		params.put("itemSecondClass", 158);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// Only the full load reports a network failure; the load-more handler below stays
				// silent on failure.
				ToastUtils.showToast(getApplicationContext(), "您的网络似乎开小差了-_-!!!");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				JSONObject jsonObject;
				String json = new String(arg2);
				try {
					jsonObject = new JSONObject(json);
					// A missing key throws JSONException and leaves the views untouched; an empty
					// value shows the fallback textView instead of the list.
					String result = jsonObject.getString("resultInfo");
					if (TextUtils.isEmpty(result)) {
						mListView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					} else {
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						guansaiBean = GsonUtils.processJson(json, GuansaiBean.class);
						// resultInfo has to be assigned before fillData, which hands it to the
						// adapter.
						resultInfo = guansaiBean.getResultInfo();
						fillData(guansaiBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	protected void fillData(GuansaiBean guansaiBean) {
		// The adapter is created only once; later reloads pass the new rows through setResult and
		// notify it.
		if (adapter == null) {
			adapter = new GuansaiAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		} else {
			adapter.setResult(resultInfo);
			adapter.notifyDataSetChanged();
		}
		mListView.setXListViewListener(xListViewListener);
		// Refresh and load-more stay inactive until the first non-empty response has been shown.
		mListView.setPullLoadEnable(true);
	}
	
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			// The refresh indicator stops as soon as the request is queued, not when the response
			// arrives.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			limit++;
			requestMoreData();
			onLoad();
		}
	};
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 158);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				JSONObject jsonObject;
				String string = new String(arg2);
				try {
					jsonObject = new JSONObject(string);
					String result = jsonObject.getString("resultInfo");
					// An empty resultInfo ends paging with a toast, and the return skips the
					// trailing onLoad.
					if (TextUtils.isEmpty(result)) {
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					}
					GuansaiBean bean = GsonUtils.processJson(string,
							GuansaiBean.class);
					// Rows are appended only when resultStatus is 1; any other status is ignored.
					if (bean.getResultStatus() == 1) {
						adapter.add(bean.getResultInfo());
						adapter.notifyDataSetChanged();
						onLoad();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after an append, a non-1 status or any exception caught above, so the
				// footer is stopped in each of those cases.
				onLoad();
			}
		});
	}
}
