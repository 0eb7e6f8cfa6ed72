/*
 * Main circle screen. It keeps the base top bar but hides the back arrow, title and more icon, and
 * turns the circle and nearby texts into tabs with underlines. The circle tab, shown first, puts a
 * CircleFragment into the discovery container, while the nearby tab only moves the underline. This
 * class's onClick handles all four bar clicks itself and never passes them on to the base.
 */
package com.alnerex.sportmanager.circle.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.alnerex.sportmanager.R;

/**
 * 圈子界面
 *
 */
public class CircleDiscoveryActivity extends CircleBaseActivty implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlediscover);
		initView();
	}

	private void initView() {
		mImage_back.setVisibility(View.GONE);//在次页面不能返回
		mTv_title.setVisibility(View.GONE);
		mIv_circledetail_more.setVisibility(View.GONE);
		mTv_circle.setOnClickListener(this);
		mTv_fujin.setOnClickListener(this);
		mSearchGroup.setOnClickListener(this);
		mCreateGroup.setOnClickListener(this);
		
		initCircleFragment();//默认是圈子界面
	}

	/**
	 * 定义圈子界面中点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_circle:
			//点击了圈子
			initCircleFragment();
			mView_fujin.setVisibility(View.GONE);
			break;
		case R.id.tv_fujin:
			//点击了附近
			initFujinFragment();
			mView_circle.setVisibility(View.GONE);
			break;
		case R.id.tv_searchgroup:
			//点击了搜索
			initSearchActivity();
			break;
		case R.id.tv_creategroup:
			//点击了创建
			initCreateGroup();
			break;
		}
	}

	private void initCreateGroup() {
		
	}

	private void initSearchActivity() {
		
	}

	/**
	 * 初始化附近界面
	 */
	private void initFujinFragment() {
		mView_fujin.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化圈子界面
	 */
	private void initCircleFragment() {
		mView_circle.setVisibility(View.VISIBLE);
		//初始化Fragment
		CircleFragment circleFragment=new CircleFragment();
		FragmentManager fm=getFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		// The fragment is added under the tag "circleFragment", and each call replaces the current
		// one with a fresh instance.
		ft.replace(R.id.discovery_fragment, circleFragment,"circleFragment");
		ft.commit();
	}

	
	@Override
	public boolean next_activity() {
		return false;
	}

	@Override
	public boolean pre_activity() {
		// Returning false means a back key press reaching the base dopre finishes this activity
		// with the back animation.
		return false;
	}

}
