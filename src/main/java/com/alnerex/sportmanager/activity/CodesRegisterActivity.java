/*
 * Displays the activity_codes_register layout and nothing else; it sets no listeners and loads no
 * data.
 */
package com.alnerex.sportmanager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alnerex.sportmanager.R;

/**
 * 完善注册信息
 */
public class CodesRegisterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_codes_register);
	}

}
