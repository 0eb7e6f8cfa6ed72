/*
 * Shows the account's nickname and sex as saved in SharedPreferences, and opens
 * XiugaiAccountInfoActivity to change either one. Values are read in onStart rather than initData.
 * A click on a row passes the field to edit as the intent action, "nick" or "sex".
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
 * 个人信息
 * 
 */
public class AccountInfoActivity extends SaiShiBaseActivity implements
		View.OnClickListener {

	private RelativeLayout mRel_nick;
	private RelativeLayout mRel_sex;
	private TextView mTv_nick;
	private TextView mTv_sex;

	@Override
	public View initView() {
		mTitle.setText("个人信息");
		View view = layoutInflater.inflate(R.layout.activity_accountinfo, null);
		mRel_nick = (RelativeLayout) view.findViewById(R.id.rel_nick);
		mRel_sex = (RelativeLayout) view.findViewById(R.id.rel_sex);
		mTv_nick = (TextView) view.findViewById(R.id.tv_nick);
		mTv_sex = (TextView) view.findViewById(R.id.tv_sex);
		mRel_nick.setOnClickListener(this);
		mRel_sex.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {

	}

	/**
	 * Re-read on every start, so the values saved by XiugaiAccountInfoActivity show on return.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A missing nickname shows as an empty string.
		mTv_nick.setText(SharedPreferencesUtils.getString(
				getApplicationContext(), "nick", ""));
		// "1" 男, "0" 女 (as XiugaiAccountInfoActivity stores it)
		String sex = SharedPreferencesUtils.getString(getApplicationContext(),
				"sex", "");
		// Any other stored value, including the empty default, leaves mTv_sex with the text it
		// already has.
		if ("1".equals(sex)) {
			mTv_sex.setText("男");
		} else if ("0".equals(sex)) {
			mTv_sex.setText("女");
		}
	}

	@Override
	public void onClick(View v) {
		// The row's view id picks which field the edit screen works on.
		switch (v.getId()) {
		case R.id.rel_nick:
			// The action string is all the edit screen is told; no extras are sent.
			Intent nick_intent = new Intent(this, XiugaiAccountInfoActivity.class);
			nick_intent.setAction("nick");
			startActivity(nick_intent);
			break;
		case R.id.rel_sex:
			Intent sex_intent = new Intent(this, XiugaiAccountInfoActivity.class);
			sex_intent.setAction("sex");
			startActivity(sex_intent);
			break;

		default:
			break;
		}
	}

}
