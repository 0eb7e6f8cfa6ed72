/*
 * Shows a screen whose body is a TabHost with two tabs, each running its own list activity started
 * from an Intent, so the tab content lives in child activities rather than in this class. Tab
 * indicators are custom views inflated by getTabView, and updateTab repaints every indicator from
 * the current tab index, once after setup and again on each tab change. The back image is wired
 * through getClickEvent and handled in onClick, which closes the screen.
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

public class MineDynamicActivity extends TabActivity implements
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
		setContentView(R.layout.activity_mine_dynamic);
		// Needs setContentView first, since it looks up iv_back in the inflated layout; a missing
		// view there would throw on the listener call.
		getClickEvent();

		// 获得TabHost对象
		tabhost = this.getTabHost();
		TabHost.TabSpec tabIssue = tabhost.newTabSpec("我发布的");
		tabIssue.setIndicator(getTabView("我发布的"));
		Intent MineDynamicIssueIntent = new Intent(MineDynamicActivity.this,
				MineGoWithApply_List_Activity.class);
		tabIssue.setContent(MineDynamicIssueIntent);
		tabhost.addTab(tabIssue);

		TabHost.TabSpec tabComment = tabhost.newTabSpec("我评论的");
		tabComment.setIndicator(getTabView("我评论的"));
		Intent CommentIntent = new Intent(MineDynamicActivity.this,
				ChangGuanOrderComment_List_Activity.class);
		tabComment.setContent(CommentIntent);
		tabhost.addTab(tabComment);

		// The change listener is only attached below, so updateTab is called here directly to give
		// the first tab its selected look.
		tabhost.setCurrentTab(0);
		updateTab(tabhost);

		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTab(tabhost);
			}
		});

	}

	/**
	 * Builds ten maps, each holding the launcher icon resource id under the key "image".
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
		// Only position 0 opens ChangGuanListActivity; other positions do nothing.
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(MineDynamicActivity.this, ChangGuanListActivity.class);
			startActivity(intent);
		}

	}

	private void getClickEvent() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	// 自定义tab的 布局
	private View getTabView(String string) {
		// Each call inflates a fresh indicator and overwrites tv_title, so the field ends up
		// holding the last tab's title view.
		View view = View.inflate(this, R.layout.tab_yuezhan_nav, null);
		tv_title = (TextView) view.findViewById(R.id.tvTitle);
		tv_title.setText(string);
		tv_title.setTextSize(14);
		return view;
	}

	/**
	 * Relies on every tab child having a tvTitle view, as getTabView provides. For current tab 1,
	 * child 0 gets 0xFF0095d8 text on the white drawable and child 1 gets white text on
	 * zhuceye_blue.
	 */
	private void updateTab(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			View view = tabhost.getTabWidget().getChildAt(i);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			if (tabhost.getCurrentTab() == i) {
				tvTitle.setTextColor(Color.WHITE);
			} else {
				tvTitle.setTextColor(0xFF0095d8);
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
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_jia:
			Intent intent = new Intent(MineDynamicActivity.this,
					GoWithIssueYueZhanActivity.class);
			startActivity(intent);
			break;
		}

	}

}
