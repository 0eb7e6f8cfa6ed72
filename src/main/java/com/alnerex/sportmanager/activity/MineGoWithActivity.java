/*
 * Builds a two-tab screen on a TabHost, where the first tab hosts MineGoWithApply_List_Activity
 * and the second hosts MineGoWithConmment_List_Activity as child activities. getTabView makes each
 * tab's indicator, and updateTab recolours every indicator from the current tab index right after
 * setup and whenever the tab changes. onClick finishes the screen from the back image wired in
 * getClickEvent.
 */
package com.alnerex.sportmanager.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineGoWithActivity extends TabActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/** 标签布局对象 **/
	private TabHost tabhost;
	private long mExitTime;
	private String urlRec;
	private String version;

	private ListView hot_lv;
	private ArrayAdapter<String> adapter;
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_gowith);

		// Called after setContentView because it finds iv_back in that layout.
		getClickEvent();

		// 获得TabHost对象
		tabhost = this.getTabHost();
		TabHost.TabSpec tabApply = tabhost.newTabSpec("我报名的");
		tabApply.setIndicator(getTabView("我报名的"));
		Intent MineGoWithApplyIntent = new Intent(MineGoWithActivity.this,
				MineGoWithApply_List_Activity.class);
		tabApply.setContent(MineGoWithApplyIntent);
		tabhost.addTab(tabApply);

		TabHost.TabSpec tabComment = tabhost.newTabSpec("我发布的");
		tabComment.setIndicator(getTabView("我发布的"));
		Intent CommentIntent = new Intent(MineGoWithActivity.this,
				MineGoWithConmment_List_Activity.class);
		tabComment.setContent(CommentIntent);
		tabhost.addTab(tabComment);

		// Painting is done directly here because the OnTabChangeListener is registered only
		// afterwards, so the initial state would otherwise keep the inflated layout's colours.
		tabhost.setCurrentTab(0);
		updateTab(tabhost);

		// Ignores tabId and repaints all tabs, since only the index from getCurrentTab decides
		// which one is highlighted.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTab(tabhost);
			}
		});

	}

	/**
	 * Returns a fresh list of ten entries, each a map with "image" set to the launcher icon.
	 */
	public List<Map<String, Object>> getListViewData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 10; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", R.drawable.icon_launcher);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any position other than 0 is ignored.
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(MineGoWithActivity.this, ChangGuanListActivity.class);
			startActivity(intent);
		}

	}

	private void getClickEvent() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	// 自定义tab的 布局
	private View getTabView(String string) {
		// A new indicator per call; tv_title is overwritten and keeps only the last tab's title.
		View view = View.inflate(this, R.layout.tab_yuezhan_nav, null);
		tv_title = (TextView) view.findViewById(R.id.tvTitle);
		tv_title.setText(string);
		tv_title.setTextSize(14);
		return view;
	}

	/**
	 * The selected index gets white text over zhuceye_blue; every other index gets 0xFF0095d8 text
	 * over white. With two tabs and tab 0 current, tab 0 is white-on-blue and tab 1 is
	 * blue-on-white. A child without tvTitle would fail on setTextColor.
	 */
	private void updateTab(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			View view = tabhost.getTabWidget().getChildAt(i);
			TextView tab_title = (TextView) view.findViewById(R.id.tvTitle);
			if (tabhost.getCurrentTab() == i) {
				tab_title.setTextColor(Color.WHITE);
			} else {
				tab_title.setTextColor(0xFF0095d8);
			}

			if (tabhost.getCurrentTab() == i) {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuceye_blue));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// iv_jia opens GoWithIssueYueZhanActivity; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_jia:
			Intent intent = new Intent(MineGoWithActivity.this,
					GoWithIssueYueZhanActivity.class);
			startActivity(intent);
			break;
		}

	}

}
