/*
 * BaseActivity subclass whose view setup and data hooks are both empty.
 */
package com.alnerex.sportmanager.activity;

public class PictureGalleryActivity extends BaseActivity {

	@Override
	protected void initView() {

	}

	@Override
	protected void setData() {

	}

}
