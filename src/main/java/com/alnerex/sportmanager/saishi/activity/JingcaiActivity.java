/*
 * Sends a filtered POST for category 131/159 with a page value and parses the reply into
 * JingcaiBean. The bean and its resultInfo list are only stored in fields. The title is set in
 * initView, and no layout is inflated.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.bean.JingcaiBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;

import java.util.List;

import org.apache.http.Header;

public class JingcaiActivity extends SaiShiBaseActivity{
	
	/**
	 * Sent as the "limit" request parameter. Nothing in this class changes it from 0.
	 */
	private int limit = 0;
	private JingcaiBean jingcaiBean;
	private List<JingcaiBean.Zixun> resultInfo;
	@Override
	public void initData() {
		requestData();
		new Intent(JingcaiActivity.this, JingcaiDetailActivity.class);
		
	}

	@Override
	public View initView() {
		mTitle.setText("竞彩");
		return null;
	}
	
	/**
	 * The call is asynchronous, so jingcaiBean and resultInfo stay null until onSuccess runs on
	 * the response.
	 */
	private void requestData(){
		RequestParams params = new RequestParams();
		params.put("itemFirstClass", 131);
		params.put("itemSecondClass", 159);
		params.put("limit", limit);
		
		HttpResultClient.post(Constant.URL_CHANGGUAN_FILTER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// new String(byte[]) decodes the bytes with the platform default charset before
				// they go to Gson.
				String data = new String(responseBody);
				jingcaiBean = GsonUtils.processJson(data, JingcaiBean.class);
				resultInfo = jingcaiBean.getResultInfo();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
		
		
	}

}
