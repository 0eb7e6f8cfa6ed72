/*
 * Detail screen opened from a circle list row. It reuses the base top bar, hides the tab, search
 * and create controls that belong to the discovery screen, and shows two tabs below the group info
 * views. The base onCreate and its setContentView override bind the bar fields, so initView here
 * must run after setContentView with this screen's layout. The activity tab swaps in an
 * ActiveFragment, while the other tab only moves the underline. Going back starts
 * CircleDiscoveryActivity, after which the base finishes this screen.
 */
package com.alnerex.sportmanager.circle.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * 圈子界面点击一项后出现的详细界面
 * 
 */
public class CircleDetailActivity extends CircleBaseActivty implements
		View.OnClickListener {
	private ImageView mImage_icon;
	private TextView mTv_groupName;
	private TextView mTv_groupCreator;
	private Button mBtn_grouplabel;
	private TextView mTv_groupAddress;
	private TextView mTv_groupJoinNum;
	private Button mTv_group_active;//圈子活动
	private View mView_circle_active;
	private Button mTv_circle_dongtai;//圈子动态
	private View mView_circle_dongtai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, this rebinds the base bar fields to the bar inside this
		// layout. initView depends on that, so it must come after this call.
		setContentView(R.layout.activity_circledetail);
		initView();
	}

	private void initView() {
		// These bar controls only serve the discovery screen, so they are hidden here.
		mTv_circle.setVisibility(View.GONE);
		mView_circle.setVisibility(View.GONE);
		mTv_fujin.setVisibility(View.GONE);
		mView_fujin.setVisibility(View.GONE);
		mSearchGroup.setVisibility(View.GONE);
		mCreateGroup.setVisibility(View.GONE);
		
		mImage_icon = (ImageView) findViewById(R.id.iv_circledetail_icon);
		mTv_groupName = (TextView) findViewById(R.id.tv_circledetail_groupname);
		mTv_groupCreator = (TextView) findViewById(R.id.tv_circledetail_groupcreator);
		mBtn_grouplabel = (Button) findViewById(R.id.btn_circledetail_label);
		mTv_groupAddress = (TextView) findViewById(R.id.tv_circledetail_groupaddress);
		mTv_groupJoinNum = (TextView) findViewById(R.id.tv_circledetail_joinnumber);
		mTv_group_active = (Button) findViewById(R.id.tv_circle_active);
		mView_circle_active = findViewById(R.id.view_circle_active);
		mTv_circle_dongtai = (Button) findViewById(R.id.tv_circle_dongtai);
		mView_circle_dongtai = findViewById(R.id.view_circle_dongtai);
		
		
		
		// Runs before the tab listeners are set, so the activity tab is already showing when the
		// screen first appears.
		initCircleActive();//默认展示活动界面
		mTv_group_active.setOnClickListener(this);
		mTv_circle_dongtai.setOnClickListener(this);
	}

	/**
	 * The two tab buttons are handled here; the back arrow goes on to the base onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_circle_active:
			//点击了圈子活动
			initCircleActive();
			// Each tab shows only its own underline, so the other tab's line is hidden to leave
			// one tab marked.
			mView_circle_dongtai.setVisibility(View.GONE);
			break;
		case R.id.tv_circle_dongtai:
			initCircleDongtai();
			mView_circle_active.setVisibility(View.GONE);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * 初始化圈子动态界面
	 */
	private void initCircleDongtai() {
		mView_circle_dongtai.setVisibility(View.VISIBLE);//设置线条
	}

	/**
	 * 初始化圈子活动界面
	 */
	private void initCircleActive() {
		mView_circle_active.setVisibility(View.VISIBLE);//设置线条
		//替换Fragment
		ActiveFragment activeFragment=new ActiveFragment();
		FragmentManager fm=getFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.replace(R.id.circledetail_fragment, activeFragment);
		// Each call commits a fresh ActiveFragment that replaces whatever is in the container, so
		// clicking the tab again rebuilds the list.
		ft.commit();
	}

	@Override
	public boolean next_activity() {
		return false;
	}

	/**
	 * 返回时进入圈子发现界面
	 */
	@Override
	public boolean pre_activity() {
		Intent intent=new Intent(this, CircleDiscoveryActivity.class);
		startActivity(intent);
		// Returning false makes the base dopre finish this activity with the back animation once
		// the discovery screen has been started.
		return false;
	}

}
