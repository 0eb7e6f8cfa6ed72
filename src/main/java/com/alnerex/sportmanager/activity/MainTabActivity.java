/*
 * Hosts four bottom tabs in a TabHost, each running its own activity, with indicator views
 * inflated from one shared nav layout. updateTab uses the hard-coded indices 0 to 3, which rely on
 * the order of the addTab calls, so adding or reordering tabs means changing both. updateTab
 * recolors the titles and sets each icon to its selected or default drawable. It runs once after
 * the first tab is selected and again on every tab change.
 */
package com.alnerex.sportmanager.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.net.HttpResultClient;

import org.apache.http.Header;

public class MainTabActivity extends TabActivity {

	private TabHost mTabHost;
	private String version;
	private String urlRec;
	/**
	 * Overwritten by every getTabView call, so after onCreate these point to the last tab's views;
	 * updateTab looks up each tab's views itself instead.
	 */
	ImageView iv_icon;
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_main);

		mTabHost = getTabHost();
		// 首页
		TabHost.TabSpec homeTab = mTabHost.newTabSpec("首页");
		homeTab.setIndicator(getTabView(R.drawable.shouye_moren, "首页"));
		Intent intentHome = new Intent(this, HomePageTabActivity.class);
		homeTab.setContent(intentHome);
		mTabHost.addTab(homeTab);

		// 朋友圈
		TabHost.TabSpec friendsTab = mTabHost.newTabSpec("好友");
		friendsTab.setIndicator(getTabView(R.drawable.icon_selfinfo_nor, "好友"));
		Intent intentFriends = new Intent(this, TabCircleActivity.class);
		friendsTab.setContent(intentFriends);
		mTabHost.addTab(friendsTab);

		TabHost.TabSpec discoveryTab = mTabHost.newTabSpec("发现");
		discoveryTab.setIndicator(getTabView(R.drawable.yundongquan_moren, "发现"));
		Intent intentDiscovery = new Intent(this, TabDiscoveryActivity.class);
		discoveryTab.setContent(intentDiscovery);
		mTabHost.addTab(discoveryTab);

		TabHost.TabSpec mineTab = mTabHost.newTabSpec("我的");
		mineTab.setIndicator(getTabView(R.drawable.people_center_moren, "我的"));
		Intent mineIntent = new Intent(this, MineTabActivity.class);
		mineTab.setContent(mineIntent);
		mTabHost.addTab(mineTab);

		// updateTab is called directly here because the change listener is registered only
		// afterwards and does not cover this first selection.
		mTabHost.setCurrentTab(0);
		updateTab(mTabHost);

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				updateTab(mTabHost);
			}
		});
		request();
	}

	private void request() {

		HttpResultClient.post("classItemGetALLBigs", null, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				new String(responseBody);
				System.out.println();
							} 
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						}
		});
	}

	private long mExitTime;

	/**
	 * Inflates one indicator with the given icon and label at 12 sp; updateTab later finds its
	 * views by the ids ivIcon and tvTitle.
	 */
	private View getTabView(int drawId, String txt) {
		View v = View.inflate(this, R.layout.tab_main_nav, null);
		iv_icon = (ImageView) v.findViewById(R.id.ivIcon);
		tv_title = (TextView) v.findViewById(R.id.tvTitle);

		iv_icon.setImageResource(drawId);
		tv_title.setText(txt);
		tv_title.setTextSize(12);

		return v;

	}

	@SuppressWarnings("deprecation")
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.ivIcon);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			if (tabHost.getCurrentTab() == i) {
				tvTitle.setTextColor(0xff2cb2a4);
			} else {
				tvTitle.setTextColor(0xff5f646e);
			}
			// 选中首页图标
			if (tabHost.getCurrentTab() == 0) {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.shouye_dianji_h);
			} else {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.shouye_moren);
			}
			// 选中朋友圈的图标
			if (tabHost.getCurrentTab() == 1) {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.icon_selfinfo_sel);
			} else {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.icon_selfinfo_nor);
			}

			// 选中签到图标
			if (tabHost.getCurrentTab() == 2) {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.qiandao_dianji);
			} else {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.qiandao_moren);
			}
			// 选中个人中心图标
			if (tabHost.getCurrentTab() == 3) {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(3).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.people_center_dianji);
			} else {
				ImageView iv_icon = (ImageView) mTabHost.getTabWidget().getChildAt(3).findViewById(R.id.ivIcon);
				iv_icon.setImageResource(R.drawable.people_center_moren);
			}
		}
	}
}
