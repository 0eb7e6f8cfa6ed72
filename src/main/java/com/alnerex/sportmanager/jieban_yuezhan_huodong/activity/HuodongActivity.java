/*
 * Loads a list of activities by posting itemFirstClass 6 to Constant.URL_CHANGGUAN_FILTER, parses
 * the reply with GsonUtils into a HuodongBean and shows its resultInfo in an XListView.
 * requestData feeds fillData, which builds the adapter on the first reply and hands each later
 * list to that adapter. The click handler and the pull listeners share resultInfo and limit with
 * these methods, and a clicked row's Huodong is passed on to HuodongDetailActivity.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.pultorefreshlist.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.HuodongListAdapter;
import com.alnerex.sportmanager.bean.HuodongBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;

//activity:      获得数据，fill数据
//adapter:       接受数据，fill数据
public class HuodongActivity extends SaiShiBaseActivity {

	private XListView mListView;
	private HuodongListAdapter adapter;
	/**
	 * Replaced on every successful reply just before fillData runs, so item clicks read the same
	 * list the adapter was last given.
	 */
	private List<HuodongBean.Huodong> resultInfo;
	private HuodongBean huodongBean;
	
	@Override
	public void initData() {
		requestData();
	}

	@Override
	public View initView() {
		mTitle.setText("活动");
		View view = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) view.findViewById(R.id.listview_zixun);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HuodongActivity.this, HuodongDetailActivity.class);
				// Positions from the list are one higher than indexes into resultInfo.
				// HuodongDetailActivity reads it back with getSerializableExtra under the same
				// "huodong" key.
				intent.putExtra("huodong", resultInfo.get(position-1));
				startActivity(intent);
			}
		});
		return view;
	}
	/**
	 * Reset to 0 by a refresh and increased by each load-more.
	 */
	private int limit;
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// 刷新数据
			limit = 0;
			requestData();
			// requestData only starts the request, so onLoad runs before any reply and the header
			// stops without waiting for the new data.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			// 加载更多数据
			limit++;
			if (limit < 1) {
				requestData();
				onLoad();
				mListView.stopLoadMore();
			}
			// requestData asks for no page, so there is none to add: the footer stops.
			mListView.stopLoadMore();
		}
	};
	
	private void requestData(){
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 6);
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform's default charset.
				String response = new String(responseBody);
				huodongBean = GsonUtils.processJson(response, HuodongBean.class);
				resultInfo = huodongBean.getResultInfo();
				fillData(huodongBean);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}

	protected void fillData(HuodongBean bean) {
		// Reached only from a successful reply, so the adapter and the pull listener set below
		// exist only after the first one; pulling before then starts no request.
		if(adapter == null){
			adapter = new HuodongListAdapter(this, resultInfo);
			mListView.setAdapter(adapter);
		}else{
			adapter.setResultInfo(resultInfo);
			adapter.notifyDataSetChanged();
		}
		// 设置监听器
		mListView.setXListViewListener(xListViewListener);
		// 设置可以上拉
		mListView.setPullLoadEnable(true);
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Stamps the header with the current time in the device's locale format.
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}

}
