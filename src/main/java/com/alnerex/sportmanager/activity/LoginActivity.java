/*
 * Logs in with the phone and password typed in, then fetches the account's nick and icon before
 * closing. Tapping btn_login trims both fields into mPhone and mPwd, and requestLogin posts them.
 * A status-1 reply carries "userid:uuid"; it is split and saved along with the phone and password,
 * and requestAccountInfo uses that id and uuid for a second post. Both outcomes of the second post
 * call finish, so the screen closes once the login is stored. A failed login shows the server's
 * message and the screen stays open.
 */
package com.alnerex.sportmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.AccountInfoBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

/**
 * 登录: phone and password are posted to URL_LOGIN; on success the account is stored in the
 * preferences the other screens read and the screen closes back to 我的.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_phone, et_password;
	private Button btn_login;

	/**
	 * Set on each tap and read later by both callbacks; mPhone is sent as the account name and
	 * also stored as the username.
	 */
	private String mPhone;
	private String mPwd;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	@Override
	protected void setData() {
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login: //登录按钮
			// Trimmed, so spaces typed around the phone or password are not sent.
			mPhone = et_phone.getText().toString().trim();
			mPwd = et_password.getText().toString().trim();
			requestLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	protected void requestLogin() {
		RequestParams params = new RequestParams();
		params.put("accountName", mPhone);
		params.put("accountPassWord", mPwd);
		HttpResultClient.post(Constant.URL_LOGIN, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = new String(responseBody);
				AccountBean accountBean = JSON.parseObject(response, AccountBean.class);
				if (accountBean.getResultStatus() == 1) {
					//拆分- ID:uuid
					String[] ss = accountBean.getResultInfo().split(":");

					// userid/uuid are sent as accountID/loginUUID; username (the phone) is read
					// by 我的, 帐号管理 and 修改密码.
					SharedPreferencesUtils.putString(LoginActivity.this, "userid", ss[0]);
					// These values are written before requestAccountInfo runs, so the other
					// screens find the login stored even if the profile request fails.
					SharedPreferencesUtils.putString(LoginActivity.this, "uuid", ss[1]);
					SharedPreferencesUtils.putString(LoginActivity.this, Constant.USERNAME, mPhone);
					SharedPreferencesUtils.putString(LoginActivity.this, Constant.PWD, mPwd);
					// The split id and uuid are passed straight on instead of being read back from
					// the preferences.
					requestAccountInfo(ss[0], ss[1]);
				} else {
					// When the status is not 1, resultInfo holds the server's message, which is
					// shown unchanged.
					ToastUtils.showToast(getApplicationContext(), accountBean.getResultInfo());
				}
			}

			// A network failure on login leaves the screen open and shows no message.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 我的 shows the nick and the icon: read them from the account, then go back to "我的"
	 */
	private void requestAccountInfo(String userid, String uuid) {
		RequestParams params = new RequestParams();
		params.put("accountID", userid);
		params.put("loginUUID", uuid);
		params.put("accountName", mPhone);
		HttpResultClient.post(Constant.URL_ACCOUNT_INFO, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				AccountInfoBean bean = GsonUtils.processJson(new String(responseBody), AccountInfoBean.class);
				// Nick and icon are saved only when the reply parsed and holds account info;
				// otherwise whatever was stored before stays.
				if (bean != null && bean.getResultInfo() != null) {
					SharedPreferencesUtils.putString(LoginActivity.this, "nick", bean.getResultInfo().getAccountNick());
					SharedPreferencesUtils.putString(LoginActivity.this, "icon", bean.getResultInfo().getAccountIcon());
				}
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Closing on failure too keeps a failed profile fetch from holding the user on
				// this screen, since the login is already stored.
				finish();
			}
		});
	}
}
