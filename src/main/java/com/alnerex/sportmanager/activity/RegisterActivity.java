/*
 * Registers an account by phone number with SMS verification, then logs straight in. Tapping the
 * code link asks SMSSDK to text a code and starts a 60-second countdown that blocks new requests.
 * Tapping register submits the typed code. SMSSDK reports both outcomes through the EventHandler,
 * which forwards them to mHandler: a confirmed code triggers register(), and a successful
 * registration triggers requestLogin(). mPhone and mPwd keep the values from the last click so the
 * asynchronous register and login requests can read them, and login stores the returned ids in
 * shared preferences before opening the main tab screen.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_register,btn_havecodes;
	private TextView tv_get_codes;

	private EditText et_phone, et_codes, et_password,et_havecodes;

	private String mPhone;
	private String mPwd;
	/**
	 * Countdown of 60000 ms ticking every 1000 ms, started on each code request.
	 */
	private TimeCount time;

	private EventHandler eh;// 事件接收器
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_register);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_codes = (EditText) findViewById(R.id.et_codes);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_get_codes = (TextView) findViewById(R.id.tv_get_codes);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_havecodes = (Button) findViewById(R.id.btn_havecodes);
		
		et_havecodes = (EditText) findViewById(R.id.et_havecodes);
		// 第一个参数：总时间，第二个参数：间隔时间
		time = new TimeCount(1000 * 60, 1000);

		// Each SMSSDK result is wrapped in a Message (event in arg1, result in arg2, payload in
		// obj) and posted to mHandler. mHandler is a field initializer of the activity, so it is
		// built on the main thread and the UI work in handleMessage runs there.
		eh = new EventHandler() {// 初始化事件接收器

			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();// 创建消息对象
				msg.arg1 = event;// 将事件、结果和数据放置到消息对象中
				msg.arg2 = result;
				msg.obj = data;
				mHandler.sendMessage(msg);// 发送消息
			}
		};
		SMSSDK.registerEventHandler(eh);// 注册事件接收器
		
	}

	@Override
	protected void setData() {
		tv_get_codes.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_havecodes.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in initView, so results stop being relayed to
		// mHandler once the activity is gone.
		if (eh != null)
			SMSSDK.unregisterEventHandler(eh);// 解除事件接收器
	}

	/**
	 * 计数器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the link with new text so another code can be requested.
			tv_get_codes.setText("重新验证");
			tv_get_codes.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_get_codes.setClickable(false);
			tv_get_codes.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_get_codes: //获取验证码
			// 1.获取手机号
			mPhone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(mPhone)) {
				ToastUtils.showToast(this, "手机号码不能为空!");
				return;
			}
			// The number is sent with country code "86". The outcome arrives later in mHandler as
			// EVENT_GET_VERIFICATION_CODE, and the countdown below starts without waiting for it.
			SMSSDK.getVerificationCode("86", mPhone);
			// 2.开始倒计时
			time.start();// 开始计时
			break;
		case R.id.btn_havecodes: 
			// Swaps the button for the et_havecodes field; no code in this class reads that field.
			btn_havecodes.setVisibility(View.GONE);
			et_havecodes.setVisibility(View.VISIBLE);
			break;
			
		case R.id.btn_register: //注册按钮
			//1.获取输入框的内容 
			mPhone = et_phone.getText().toString().trim();
			String codes = et_codes.getText().toString().trim();
			mPwd = et_password.getText().toString().trim();
			//2.验证电话和验证码是否为空
			if(TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(codes)){
				ToastUtils.showToast(this, "手机号码或验证码不能为空!");
				return;
			}
			//3.验证电话和密码是否为空
			if(TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPwd)){
				ToastUtils.showToast(this, "手机号码或密码不能为空!");
				return;
			}
			//4.验证验证码
			SMSSDK.submitVerificationCode("86", mPhone, codes);
			break;

		default:
			break;
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// Success is split by event: a confirmed code proceeds to register(), while a sent
			// code only shows a toast.
			if (result == SMSSDK.RESULT_COMPLETE) {
				System.out.println("--------result"+event);
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					register();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
				}
			} else {
				// On failure, obj is expected to be a Throwable whose message is JSON. Its
				// "detail" text is toasted when present, and any cast or parse exception is logged
				// through SMSLog instead.
				try {
					((Throwable) data).printStackTrace();
					Throwable throwable = (Throwable) data;
					JSONObject object = new JSONObject(throwable.getMessage());
					String des = object.optString("detail");// 获取对应的操作错误的文本描述
					object.optInt("status");
					if (!TextUtils.isEmpty(des)) {
						Toast.makeText(RegisterActivity.this, des, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					SMSLog.getInstance().w(e);
				}
			}
		};
	};
	
	/**
	 * 注册接口请求
	 */
	private void register(){
		RequestParams params = new RequestParams();
		params.put("accountName", mPhone);
		params.put("accountPassWord", mPwd);
		// Registration sends the phone as account name, the password, and an empty share key.
		params.put("accountShareKey", "");
		HttpResultClient.post(Constant.URL_REGISTER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = new String(responseBody);
				AccountBean accountBean = JSON.parseObject(response, AccountBean.class);
				// Status 1 means the account was created, so the same credentials are used to log
				// in at once. Any other status shows the server's resultInfo.
				if(accountBean.getResultStatus() == 1){
					//注册成功后请求登录
					requestLogin();
				}else{
					ToastUtils.showToast(getApplicationContext(), accountBean.getResultInfo());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				System.out.println();
			}
		});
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
				// Status 0 is a failed login. Any other status carries "id:uuid" in resultInfo:
				// "15:ab12" gives userid "15" and uuid "ab12". ReleaseDynamicActivity later reads
				// both back from preferences.
				if (accountBean.getResultStatus() == 0) {
					ToastUtils.showToast(getApplicationContext(),accountBean.getResultInfo());
				}else{
					//拆分- ID:uuid
					String resultInfo = accountBean.getResultInfo();
					String[] ss = resultInfo.split(":");
					String userid = ss[0];
					String uuid = ss[1];
					
					SharedPreferencesUtils.putString(RegisterActivity.this, "userid", userid);
					SharedPreferencesUtils.putString(RegisterActivity.this, "uuid", uuid);
					SharedPreferencesUtils.putString(RegisterActivity.this, Constant.USERNAME, mPhone);
					SharedPreferencesUtils.putString(RegisterActivity.this, Constant.PWD, mPwd);
					
					//跳转到主界面
					Intent intent = new Intent(RegisterActivity.this,MainTabActivity.class);
					startActivity(intent);
					// finish() takes registration off the back stack, so Back from the main tabs
					// does not return here.
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
}
