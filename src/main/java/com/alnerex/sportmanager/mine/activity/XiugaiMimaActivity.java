/*
 * Changes the account password through the server. initView reads the stored user id and login
 * UUID, then starts an account-info request whose parsed result is kept in bean. The confirm
 * button checks the three password fields locally; if they pass, it posts the old and new password
 * along with a head picture file. The response status decides between a success toast that closes
 * the screen and a toast with the server's message.
 */
package com.alnerex.sportmanager.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.bean.AccountInfoBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class XiugaiMimaActivity extends SaiShiBaseActivity implements
		View.OnClickListener {

	private EditText mEt_oldMima;
	private EditText mEt_newMima;
	private EditText mEt_confirmMima;
	private Button mBtn_confirm;
	/**
	 * Read once in initView from the "userid" and "uuid" preferences and reused for both requests.
	 */
	private String userid;
	private String uuid;

	private AccountInfoBean bean;
	private String confirmMima;
	/**
	 * Directory holding the head.jpg file passed as iconPic with the password update.
	 */
	private static String path = "/sdcard/myHead/";

	@Override
	public View initView() {
		mTitle.setText("修改密码");
		View view = layoutInflater.inflate(R.layout.activity_xiugaimima, null);
		mEt_oldMima = (EditText) view.findViewById(R.id.et_oldmima);
		mEt_newMima = (EditText) view.findViewById(R.id.et_newmima);
		mEt_confirmMima = (EditText) view.findViewById(R.id.et_confirmmima);
		mBtn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtn_confirm.setOnClickListener(this);
		userid = SharedPreferencesUtils.getString(getApplicationContext(),
				"userid", "");
		uuid = SharedPreferencesUtils.getString(getApplicationContext(), "uuid",
				"");
		requestAccountInfo(userid, uuid);
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String oldMima = mEt_oldMima.getText().toString().trim();
			String newMima = mEt_newMima.getText().toString().trim();
			confirmMima = mEt_confirmMima.getText().toString().trim();
			// An empty field shows one toast and a mismatch shows another; for example, new "abc"
			// with confirmation "abd" never reaches the network.
			if (!TextUtils.isEmpty(oldMima) && !TextUtils.isEmpty(newMima)
					&& !TextUtils.isEmpty(confirmMima)) {
				// 旧密码由服务器校验
				if (newMima.equals(confirmMima)) {
					sendAccountInfo(userid, uuid, oldMima, confirmMima, new File(
							path + "head.jpg"));
				} else {
					ToastUtils.showToast(getApplicationContext(),
							"两次密码输入不一致,请重新输入");
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), "输入不能为空");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取账号信息
	 * 
	 * @param loginId
	 * @param uuid
	 */
	private void requestAccountInfo(String loginId, String uuid) {
		RequestParams params = new RequestParams();
		// The stored user id must parse as an int; it is sent as accountID alongside the login
		// UUID and the stored username.
		int accountID = Integer.parseInt(loginId);
		params.put("accountID", accountID);

		params.put("loginUUID", uuid);
		String username = SharedPreferencesUtils.getString(
				getApplicationContext(), "username", "");
		params.put("accountName", username);
		// 发送异步请求
		HttpResultClient.post(Constant.URL_ACCOUNT_INFO, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Runs when the server answers; the body is decoded with the platform
						// default charset and parsed into AccountInfoBean. Failures are ignored.
						String result = new String(responseBody);
						bean = GsonUtils.processJson(result,
								AccountInfoBean.class);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	private void sendAccountInfo(String loginId, String uuid, String oldPwd,
			String pwd, File file) {
		RequestParams params = new RequestParams();
		int accountID = Integer.parseInt(loginId);
		params.put("accountID", accountID);

		params.put("loginUUID", uuid);
		params.put("accountOldPassWord", oldPwd);
		params.put("accountPassWord", pwd);
		// If the picture file is missing, the exception is only printed and the request still goes
		// out without the iconPic part.
		try {
			params.put("iconPic", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 发送异步请求
		HttpResultClient.post(Constant.URL_ACCOUNT_UPDATEINFO, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						AccountBean bean = GsonUtils.processJson(result,
								AccountBean.class);
						// A resultStatus of 1 means success and closes the screen; any other
						// status shows the server's resultInfo text to the user.
						if (bean.getResultStatus() == 1) {
							ToastUtils.showToast(getApplicationContext(),
									"您已成功修改密码");
							finish();
						} else {
							ToastUtils.showToast(getApplicationContext(),
									bean.getResultInfo());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Called on a network error or a non-2xx status; the activity stays open
						// so the user can retry.
						ToastUtils.showToast(getApplicationContext(),
								"修改密码失败,请重试");
					}

				});
	}
}
