/*
 * Posts the logged-in account's id and login uuid, with orderStatus 1 and the venue order class,
 * to URL_ORDER_LIST, and shows the reply's orders in a ListView. initView only binds the list. No
 * adapter is set until a reply arrives; then a new OrderObligationListAdapter is built on the
 * reply's list and set, so each successful reply replaces the rows wholesale. A missing reply, or
 * one whose status is not 1, shows the 请先登录 toast, and a network failure changes nothing.
 */
package com.alnerex.sportmanager.activity;

import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.OrderObligationListAdapter;
import com.alnerex.sportmanager.bean.OrderBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

/**
 * 订单——待付款: the account's venue orders awaiting payment (orderStatus 1); a row's 取消订单 cancels it.
 */
public class ChangGuanOrderObligation_List_Activity extends BaseActivity {
	private ListView mListView;
	private OrderObligationListAdapter adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_order_obligation_list);
		mListView = (ListView) findViewById(R.id.lv_changguan_order_obligation_list);
	}

	@Override
	protected void setData() {
		RequestParams params = new RequestParams();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("orderStatus", 1);
		// 场馆订单
		params.put("orderCalssItemBigID", 1);
		HttpResultClient.post(Constant.URL_ORDER_LIST, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				OrderBean bean = GsonUtils.processJson(json, OrderBean.class);
				if (bean != null && bean.getResultStatus() == 1) {
					// Until this runs the list has no adapter and shows no rows.
					adapter = new OrderObligationListAdapter(ChangGuanOrderObligation_List_Activity.this, bean.getResultInfo());
					mListView.setAdapter(adapter);
				} else {
					ToastUtils.showToast(ChangGuanOrderObligation_List_Activity.this, "请先登录");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
