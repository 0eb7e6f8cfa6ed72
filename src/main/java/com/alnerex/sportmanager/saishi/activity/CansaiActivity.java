/*
 * Lists items from the filter endpoint for class ids 131 and 157 in a pull-to-refresh list, and
 * opens a detail screen when a row is tapped. initData sends the first request. Its success
 * handler parses the JSON into SaishiBean, keeps the rows in resultInfo and passes them to
 * fillData, which builds or updates the adapter and then attaches the refresh and load-more
 * listener. Refresh resets limit to 0 and reloads. Load-more raises limit and appends the rows
 * from the next response through the adapter.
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
import com.alnerex.sportmanager.adapter.HealthListAdapter;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CansaiActivity extends SaiShiBaseActivity {


	/**
	 * Page counter sent as the "limit" parameter: 0 for the first load and after every refresh,
	 * then 1, 2, ... after each load-more.
	 */
	private int limit = 0;
	
	private HealthListAdapter adapter;
	private XListView mListView;
	private List<SaishiBean.Results> resultInfo;
	private SaishiBean saishiBean;

	@Override
	public void initData() {
		requestData();
	}

	@Override
	public View initView() {
		mTitle.setText("参赛");
		View layout = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) layout.findViewById(R.id.listview_zixun);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CansaiActivity.this, CansaiDetailActivity.class);
				// Positions are offset by one from resultInfo, so position 1 maps to index 0 and
				// position 0 is never treated as a data row.
				intent.putExtra("saishi", resultInfo.get(position - 1));
				startActivity(intent);
			}
		});
		return layout;
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 157);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					// getString throws JSONException when the key is absent, and the catch below
					// swallows it, so the views stay as they were; an empty value hides the list
					// and shows the fallback textView.
					String result = jsonObject.getString("resultInfo");
					if (TextUtils.isEmpty(result)) {
						mListView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					} else {
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						// The same text is parsed again into the typed bean; resultInfo must be
						// set before fillData, because the adapter is built from it.
						saishiBean = GsonUtils.processJson(json, SaishiBean.class);
						resultInfo = saishiBean.getResultInfo();
						fillData(saishiBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	protected void fillData(SaishiBean saishiBean) {
		// The adapter is created only once; later full loads hand it the new rows and notify it
		// instead of replacing it.
		if (adapter == null) {
			adapter = new HealthListAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		} else {
			adapter.setResultInfo(resultInfo);
			adapter.notifyDataSetChanged();
		}
		// Refresh and load-more become active only after the first successful, non-empty load has
		// reached this point.
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}
	
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			// onLoad runs right after the request is queued, so the header indicator stops without
			// waiting for the response.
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
		params.put("itemSecondClass", 157);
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
					// An empty resultInfo means there is no further page: a toast is shown and the
					// return skips the trailing onLoad.
					if (TextUtils.isEmpty(result)) {
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					}
					SaishiBean bean = GsonUtils.processJson(string,
							SaishiBean.class);
					// Rows are appended only when resultStatus is 1; any other status leaves the
					// list unchanged.
					if (bean.getResultStatus() == 1) {
						adapter.add(bean.getResultInfo());
						adapter.notifyDataSetChanged();
						onLoad();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after an append, a non-1 status or any parse exception, so the load-more
				// footer is stopped in each of those cases.
				onLoad();
			}
		});
	}
}
