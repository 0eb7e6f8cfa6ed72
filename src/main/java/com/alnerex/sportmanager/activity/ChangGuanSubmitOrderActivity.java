/*
 * Shows the order-submit screen. The submit button posts a new order to the add-order URL with the
 * stored account id and login uuid plus fixed literal order fields. The response is parsed with
 * Gson as an AccountBean, and a status of 1 shows a toast, opens ChangGuanOrderObligationActivity
 * and closes this screen. The back icon just finishes the activity.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

/**
 * 提交订单
 */
public class ChangGuanSubmitOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private Button btn_changguan_submit_order;
	private ImageView iv_back;
	Gson gson = new Gson();
	/**
	 * Both click targets go to the single onClick below, which tells them apart by view id.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_submit_order);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_changguan_submit_order = (Button) findViewById(R.id.btn_changguan_submit_order);
		iv_back.setOnClickListener(this);
		btn_changguan_submit_order.setOnClickListener(this);
	}

	@Override
	protected void setData() {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(this, ChangGuanListActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_changguan_submit_order://生成订单
			requestData();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the form from the two preference values saved under userid and uuid, plus literal
	 * values for the item ids, area detail, price, pay style and type, then posts it
	 * asynchronously.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("orderCalssItemBigID", 1);
		params.put("orderCalssItemsmallID", 2);
		params.put("orderItemInfoID", 3);
		params.put("orderUseAreaDetail", "1-8,9");
		params.put("orderPrice", 58);
		params.put("orderPayForStyle", 1);
		params.put("orderType", 0);
		HttpResultClient.post(Constant.URL_ADD_ORDER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				System.out.println(response);
				AccountBean bean = gson.fromJson(response, AccountBean.class);
				// Only a status of 1 is acted on; any other status leaves the screen as it is and
				// shows no message.
				if(bean.getResultStatus() == 1){
					ToastUtils.showToast(getApplicationContext(), "提交成功!");
					Intent intent = new Intent(ChangGuanSubmitOrderActivity.this,ChangGuanOrderObligationActivity.class);
					startActivity(intent);
					// Finishing after starting the next screen takes this one off the back stack,
					// so back from the order screen does not return here.
					finish();
					
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Shows a generic failure toast followed by the raw response body as text.
				ToastUtils.showToast(getApplicationContext(), "提交失败!");
				ToastUtils.showToast(getApplicationContext(), new String(responseBody));
			}
		});
	}

}
