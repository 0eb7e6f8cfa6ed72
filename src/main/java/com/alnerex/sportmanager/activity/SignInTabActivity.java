/*
 * Shows the sign-in layout through BaseActivity's initView hook and loads no data.
 */
package com.alnerex.sportmanager.activity;

import com.alnerex.sportmanager.R;

public class SignInTabActivity extends BaseActivity {

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sign);

	}

	@Override
	protected void setData() {
		
	}
}
