/*
 * Shows the account-management screen. It reads the stored username from shared preferences,
 * displays it with its middle digits masked, and opens the password-change screen when the
 * password row is tapped.
 */
package com.alnerex.sportmanager.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

/**
 * 帐号管理
 * 
 */
public class ManagerAccountActivity extends SaiShiBaseActivity {

	private RelativeLayout mSercet;
	private TextView mPhone;

	@Override
	public View initView() {
		mTitle.setText("帐号管理");
		View view = layoutInflater.inflate(R.layout.activity_manageraccount,
				null);
		mPhone = (TextView) view.findViewById(R.id.tv_phone);
		String phone = SharedPreferencesUtils.getString(
				getApplicationContext(), "username", "");
		// 手机号中间四位用星号遮挡
		if (phone.length() >= 11) {
			String prefix = phone.substring(0, 3);
			String suffix = phone.substring(7);
			mPhone.setText(prefix + "****" + suffix);
		}else {
			mPhone.setText(phone);
		}
		mSercet = (RelativeLayout) view.findViewById(R.id.Mine_login_sercet);
		mSercet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagerAccountActivity.this, XiugaiMimaActivity.class);
				startActivity(intent);
			}
		});

		return view;
	}

	@Override
	public void initData() {

	}

}
