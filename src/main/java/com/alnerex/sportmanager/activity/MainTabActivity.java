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

/**
 * Hosts four child activities, one per tab. The tab index order set here is what updateTab relies
 * on.
 */
public class MainTabActivity extends TabActivity {

	private TabHost mTabHost;
	private String version;
	private String urlRec;
	ImageView iv_icon;
	TextView tv_tilte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_main);

		mTabHost = getTabHost();
		// 首页
		TabHost.TabSpec tabMessage = mTabHost.newTabSpec("首页");
		tabMessage.setIndicator(getTabView(R.drawable.shouye_moren, "首页"));
		Intent intentMessage = new Intent(this, HomePageTabActivity.class);
		tabMessage.setContent(intentMessage);
		mTabHost.addTab(tabMessage);

		// 朋友圈
		TabHost.TabSpec client = mTabHost.newTabSpec("好友");
		client.setIndicator(getTabView(R.drawable.icon_selfinfo_nor, "好友"));
		Intent intentClient = new Intent(this, TabCircleActivity.class);
		client.setContent(intentClient);
		mTabHost.addTab(client);

		TabHost.TabSpec fun_car = mTabHost.newTabSpec("发现");
		fun_car.setIndicator(getTabView(R.drawable.yundongquan_moren, "发现"));
		Intent intentFuCar = new Intent(this, TabDiscoveryActivity.class);
		fun_car.setContent(intentFuCar);
		mTabHost.addTab(fun_car);

		TabHost.TabSpec phoneTab = mTabHost.newTabSpec("我的");
		phoneTab.setIndicator(getTabView(R.drawable.people_center_moren, "我的"));
		Intent mineIntent = new Intent(this, MineTabActivity.class);
		phoneTab.setContent(mineIntent);
		mTabHost.addTab(phoneTab);

		mTabHost.setCurrentTab(0);
		// Applies the selected colors and icons once for the initial tab, since setting tab 0
		// before the listener is attached does not trigger it.
		updateTab(mTabHost);

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Every tab change recolors all tabs, so exactly one shows the selected style.
				updateTab(mTabHost);
			}
		});
		request();
	}

	private void request() {

		// Posts with no parameters; the response body is read but not kept.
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

	private View getTabView(int drawId, String txt) {
		View v = View.inflate(this, R.layout.tab_main_nav, null);
		// These fields are overwritten on each call and end up pointing at the last tab's
		// indicator.
		iv_icon = (ImageView) v.findViewById(R.id.ivIcon);
		tv_tilte = (TextView) v.findViewById(R.id.tvTitle);

		iv_icon.setImageResource(drawId);
		tv_tilte.setText(txt);
		tv_tilte.setTextSize(12);

		return v;

	}

	@SuppressWarnings("deprecation")
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.ivIcon);
			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle);
			if (tabHost.getCurrentTab() == i) {
				// ARGB colors: 0xff2cb2a4 for the selected title, 0xff5f646e for the others.
				tvTitle2.setTextColor(0xff2cb2a4);
			} else {
				tvTitle2.setTextColor(0xff5f646e);
			}
			// 选中首页图标
			if (tabHost.getCurrentTab() == 0) {
				// Indices 0 to 3 must match the order the tabs were added in onCreate. Each tab
				// gets its highlighted icon only while it is current.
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
