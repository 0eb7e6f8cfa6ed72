/*
 * Lists ticket items from category 131/156 in an XListView, with pull-to-refresh and load-more.
 * The page index `limit`, the item list `resultInfo` and the adapter are shared by the first-page
 * request, the load-more request and the click handler. Refresh resets `limit` to 0 and reloads
 * through requestData, which shows either the list or the inherited empty-state `textView`.
 * Load-more advances `limit` and appends the new page through the adapter. Tapping a row opens the
 * detail screen with that item's bean.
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
import com.alnerex.sportmanager.adapter.menPaioAdapter;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MenPiaoActivity extends SaiShiBaseActivity{
	private XListView mListView;
	/**
	 * Page index sent as "limit". onRefresh resets it to 0 and onLoadMore adds 1 before each
	 * request.
	 */
	private int limit = 0;
	private MenPiaoBean menpiaoBean;
	private menPaioAdapter adapter;
	/**
	 * Set only by requestData from the first page. The row click handler indexes into this list.
	 */
	private List<MenPiaoBean.MenPiao> resultInfo;
	/**
	 * This hides the inherited inflater. initView fills it from this activity before inflating.
	 */
	private LayoutInflater layoutInflater;
	@Override
	public void initData() {
		requestData();
	}

	@Override
	public View initView() {
		mTitle.setText("门票");
		layoutInflater = LayoutInflater.from(MenPiaoActivity.this);
		View view = layoutInflater.inflate(R.layout.activity_zixun, null);
		mListView = (XListView) view.findViewById(R.id.listview_zixun);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(MenPiaoActivity.this,MenpiaoDetailActivity.class);
				// The list position is shifted down by one before indexing, so row position 1 maps
				// to resultInfo index 0. A click that arrives before the first response finds
				// resultInfo still null.
				intent.putExtra("menpiao", resultInfo.get(position-1));
				startActivity(intent);
			}});
		return view;
	}
	
	/**
	 * Loads page `limit` and either replaces the list data or, when "resultInfo" is an empty
	 * string, hides the list and shows textView.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 156);
		params.put("limit", limit);

		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// getString throws JSONException when the key is absent. The catch below then
					// only prints the trace, so visibility and data stay as they were.
					String str = jsonObject.getString("resultInfo");
					if (TextUtils.isEmpty(str)) {
						mListView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					}else{
						textView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						// The whole body is parsed a second time with Gson, only after the raw
						// check has shown that "resultInfo" is non-empty.
						menpiaoBean = GsonUtils.processJson(data, MenPiaoBean.class);
						resultInfo = menpiaoBean.getResultInfo();
						fillData(menpiaoBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
		
	}

	/**
	 * The first call creates the adapter and attaches it. Later calls hand the adapter the new
	 * list and notify it. The method reads the resultInfo field, not its parameter, and
	 * re-registers the pull listener and load-more on every fill.
	 */
	protected void fillData(MenPiaoBean menpiaoBean) {
		if (adapter == null) {
			adapter = new menPaioAdapter(MenPiaoActivity.this, resultInfo);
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
			// Page 0 is the first page, so refresh starts the listing again from the top through
			// requestData.
			limit = 0;
			requestData();
			// Because requestData is asynchronous, this stops the indicators right after the
			// request is sent, not after its response arrives.
			onLoad();
		}
		
		@Override
		public void onLoadMore() {
			// Load-more advances the page (for example, limit 0 becomes 1) and appends through
			// requestMoreData instead of replacing.
			limit = limit+1;
			requestMoreData();
			onLoad();
		}
	};
	
	
	/**
	 * Stops both the refresh and the load-more indicators, then stamps the refresh time with the
	 * device's locale-formatted date.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new Date().toLocaleString());
		Log.i("======", "onLoad");
	}
	
	/**
	 * Sends the same filter as requestData, but with the already advanced limit; for example, the
	 * second page sends limit 1. It appends to the adapter instead of replacing the list.
	 */
	private void requestMoreData(){
		RequestParams params = new RequestParams();
		
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 156);
		params.put("limit", limit);
		
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(data);
					String str = jsonObject.getString("resultInfo");
					// An empty "resultInfo" means there are no further pages. The early return
					// also skips the trailing onLoad call below.
					if(TextUtils.isEmpty(str)){
						ToastUtils.showToast(getApplicationContext(), "没有更多数据了!");
						return;
					}
					MenPiaoBean bean = GsonUtils.processJson(data,MenPiaoBean.class);
					// Only a result status of 1 appends items. Any other status leaves the list
					// unchanged apart from the onLoad below.
					if(bean.getResultStatus() == 1){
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
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
		
	}

}
