/*
 * Hosts a three-tab screen in a TabActivity. The 约战 and 招募 tabs both run
 * GoWith_YueZhan_List_Activity, and the 活动 tab runs ChangGuanOrderComment_List_Activity. Each tab
 * indicator is inflated from tab_yuezhan_nav with its title. updateTab restyles all indicators on
 * start and on every tab change so only the current one looks selected. The back icon finishes the
 * screen, and the plus icon opens GoWithIssueYueZhanActivity and finishes this one.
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

/**
 * 一起去玩
 */
public class GoWithActivity extends TabActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{
	private long mExitTime;
	private ListView hot_lv;
	private TabHost tabhost;
	private ArrayAdapter<String> adapter;
	TextView tv_title;
	private String urlRec;
	private String version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gowith);
		// Listeners are attached right after setContentView, because the two icons are looked up
		// in that layout.
		getClickEvent();
		tabhost = getTabHost();
		
		// The tag passed to newTabSpec becomes the tabId handed to onTabChanged; the indicator
		// view is separate and only carries the visible text.
		TabHost.TabSpec tabYueZhan = tabhost.newTabSpec("约战");
		tabYueZhan.setIndicator(getTabView("约战"));//tab增加一个子view
		Intent YueZhanIntent = new Intent(this, GoWith_YueZhan_List_Activity.class);
		tabYueZhan.setContent(YueZhanIntent);
		tabhost.addTab(tabYueZhan);
		
		TabHost.TabSpec tabHuoDong = tabhost.newTabSpec("活动");
		tabHuoDong.setIndicator(getTabView("活动"));//tab增加一个子view
		Intent HuoDongIntent = new Intent(this, ChangGuanOrderComment_List_Activity.class);
		tabHuoDong.setContent(HuoDongIntent);
		tabhost.addTab(tabHuoDong);
		
		TabHost.TabSpec tabZhaoMu = tabhost.newTabSpec("招募");
		tabZhaoMu.setIndicator(getTabView("招募"));//tab增加一个子view
		Intent ZhaoMuIntent = new Intent(this, GoWith_YueZhan_List_Activity.class);
		tabZhaoMu.setContent(ZhaoMuIntent);
		tabhost.addTab(tabZhaoMu);
		// setCurrentTab runs before the change listener is set, so updateTab is called directly
		// once to style the first tab.
		tabhost.setCurrentTab(0);//设置默认是哪个Tab
		updateTab(tabhost);//更新
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				//更新选项卡按钮
				updateTab(tabhost);
			}
		});
	}
	public List<Map<String, Object>> getListViewData() {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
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
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(this, ChangGuanListActivity.class);
			startActivity(intent);
		}
	}
	private void getClickEvent() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		ImageView iv_jia = (ImageView) findViewById(R.id.iv_jia);
		iv_back.setOnClickListener(this);
		iv_jia.setOnClickListener(this);
	}

	private View getTabView(String text) {
		View view = View.inflate(this, R.layout.tab_yuezhan_nav, null);
		// Each call overwrites the tv_title field, so after setup it points at the last tab's
		// title; updateTab looks each title up again by id instead.
		tv_title = (TextView) view.findViewById(R.id.tvTitle);
		tv_title.setText(text);
		tv_title.setTextSize(14);
		return view;
	}
	// 当选项卡改变的时候，更新选项卡的样式
	private void updateTab(TabHost tabhost) {
		// Indicator views are walked by index, and index i is compared with getCurrentTab. For
		// example, with tab 1 current, child 1 gets white text and the blue background, while
		// children 0 and 2 get the other text color and the white background.
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			View view = tabhost.getTabWidget().getChildAt(i);
			TextView tab_title = (TextView) view.findViewById(R.id.tvTitle);
			// 根据当前选项卡，更新他下面的文字的颜色设置
			if (tabhost.getCurrentTab() == i) {
				//选中状态
				tab_title.setTextColor(Color.WHITE);
			} else {
				//未选中状态
				tab_title.setTextColor(0xff0095d8);
			}
			// 更新选项卡的背景，根据当前选中和没选中各设置不同的图片
			if (tabhost.getCurrentTab() == i) {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuceye_blue));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.white));
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回
			finish();
			break;
		case R.id.iv_jia:
			Intent intent = new Intent(this, GoWithIssueYueZhanActivity.class);
			startActivity(intent);
			// Finishing here means back from the issue screen does not return to this tab screen.
			finish();
			break;
		default:
			break;
		}
	}
}
