package com.alnerex.sportmanager.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: onCreate binds the views first (initView), then fills them (setData).
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setData();
	}

	protected abstract void initView();

	protected abstract void setData();

}
