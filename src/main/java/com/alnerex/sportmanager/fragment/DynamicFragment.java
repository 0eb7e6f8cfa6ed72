/*
 * Lists shared posts fetched from URL_DYNAMICLIST, with pull-to-refresh and load-more.
 * onViewCreated fetches page 0. setData creates the DynamicAdapter on the first reply and replaces
 * its rows on later ones, while requestMoreData appends a further page. limit is the page index
 * sent with every post: refresh resets it to 0 and load-more increments it. shareAccountID is
 * always sent as 0.
 */
package com.alnerex.sportmanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.DynamicAdapter;
import com.alnerex.sportmanager.bean.DynamicBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class DynamicFragment extends Fragment {

	private XListView mListView;
	private DynamicAdapter adapter;
	DynamicBean bean;
	private List<DynamicBean.Data> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the returned view becomes the fragment's root.
		return View.inflate(getActivity(), R.layout.fragment_dynamic, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (XListView) view.findViewById(R.id.xListView);
		// mListView must be assigned first, because setData uses it when the reply arrives.
		requestData();

	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("shareAccountID", 0);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_DYNAMICLIST, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				// The parsed reply is also kept in the bean field.
				bean = JSON.parseObject(result, DynamicBean.class);
				setData(bean);
				onLoad();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onLoad();
			}
		});
	}

	protected void setData(DynamicBean bean) {

		// After the first reply, later ones call setResult instead of building a new adapter, so a
		// refresh replaces all rows with page 0.
		if (adapter == null) {
			list = bean.getResultInfo();
			adapter = new DynamicAdapter(getActivity(), list);
			mListView.setAdapter(adapter);
		} else {
			list = bean.getResultInfo();
			adapter.setResult(list);
			adapter.notifyDataSetChanged();
		}
		// The pull listener is installed only after the first successful reply.
		mListView.setXListViewListener(xListViewListener);
		mListView.setPullLoadEnable(true);
	}

	private int limit = 0;
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			limit = 0;
			requestData();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			limit++;
			// Load-more uses requestMoreData, which appends rows instead of replacing them.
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Same post as requestData, but on success it appends the page to the existing adapter. It
	 * relies on adapter already being created by setData.
	 */
	private void requestMoreData() {
		RequestParams params = new RequestParams();
		params.put("shareAccountID", 0);
		params.put("limit", limit);
		HttpResultClient.post(Constant.URL_DYNAMICLIST, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				DynamicBean bean = JSON.parseObject(result, DynamicBean.class);
				// An empty page only shows a toast, and the rows stay unchanged. limit has already
				// been incremented, so the next load-more asks for the page after it.
				if (bean.getResultInfo().size() == 0) {
					ToastUtils.showToast(getActivity(), "没有更多数据了!");
				} else {
					adapter.add(bean.getResultInfo());
					adapter.notifyDataSetChanged();
					onLoad();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onLoad();
			}
		});
	}

}
