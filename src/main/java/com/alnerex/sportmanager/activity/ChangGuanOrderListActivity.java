/*
 * Hosts three order tabs, each showing its own activity started from an intent, and restyles the
 * tab bar whenever the current tab changes. getTabView builds each tab indicator from one layout
 * holding an icon and a title. updateTab later finds those views again by id inside each tab
 * widget child. Tab 0 starts selected, so its indicator is built with the selected icon and the
 * other two with their default icons.
 */
package com.alnerex.sportmanager.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * 场馆订单列表，按待付款、待评价、待开始分为三个标签页
 */
public class ChangGuanOrderListActivity extends TabActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TabHost tabhost;
	ImageView iv_icon;
	TextView tv_title;
	private String urlRec;
	private String version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changguan_order_list);
		tabhost = getTabHost();
		TabHost.TabSpec tabObligation = tabhost.newTabSpec("待付款");
		tabObligation.setIndicator(getTabView(R.drawable.dingdan_daifukuan_dianji,"待付款"));// 设置其标签和图标
		Intent ObligationIntent = new Intent(this,ChangGuanOrderObligation_List_Activity.class);
		tabObligation.setContent(ObligationIntent);
		tabhost.addTab(tabObligation);

		TabHost.TabSpec tabComment = tabhost.newTabSpec("待评价");
		tabComment.setIndicator(getTabView(R.drawable.dingdan_daipinglun_moren,"待评价"));// 设置其标签和图标
		Intent CommentIntent = new Intent(this,ChangGuanOrderComment_List_Activity.class);
		tabComment.setContent(CommentIntent);
		tabhost.addTab(tabComment);

		TabHost.TabSpec tabTuBeUsed = tabhost.newTabSpec("待开始");
		tabTuBeUsed.setIndicator(getTabView(R.drawable.dingdan_daikaishi_moren,"待开始"));
		Intent TuBeUsedIntent = new Intent(this,ChangGuanOrderTuBeUsed_List_Activity.class);
		tabTuBeUsed.setContent(TuBeUsedIntent);
		tabhost.addTab(tabTuBeUsed);

		// updateTab is called once by hand because the change listener is attached only afterwards
		// and does not see this first selection.
		tabhost.setCurrentTab(0);
		updateTab(tabhost);
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				updateTab(tabhost);
			}
		});
	}

	/**
	 * iv_icon and tv_title are overwritten on each call and end up pointing at the last tab's
	 * views.
	 */
	private View getTabView(int i, String tabname) {
		View view = View.inflate(this, R.layout.tab_order_nav, null);
		iv_icon = (ImageView) view.findViewById(R.id.ivIcon);
		tv_title = (TextView) view.findViewById(R.id.tvTitle);
		iv_icon.setImageResource(i);
		tv_title.setText(tabname);
		tv_title.setTextSize(14);
		return view;
	}

	private void updateTab(TabHost tabhost) {
		
		// Each pass colours one tab's title and underline by whether that tab is current. The
		// current tab gets a blue title and a blue underline; the others get a grey title and a
		// white underline.
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			View view = tabhost.getTabWidget().getChildAt(i);
			ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			View underline = view.findViewById(R.id.hot_listitem_view_2);
			if (tabhost.getCurrentTab() == i) { // 选中
				
				tvTitle.setTextColor(0xFF0095D9);// 修改字体的颜色
			} else { // 不选中
				
				
				tvTitle.setTextColor(0xFF5F646E);

			}

			if (tabhost.getCurrentTab() == i) { // 选中
				
				underline.setBackgroundColor(0xFF1B94D1);
			} else { // 不选中
				underline.setBackgroundColor(0xFFFFFFFF);

			}
			// The icon blocks address tabs 0, 1 and 2 by fixed index, so they need at least three
			// tabs and give the same result on each pass. With tab 1 current, tab 0 gets
			// dingdan_daifukuan, tab 1 gets dingdan_daipinglun and tab 2 gets
			// dingdan_daikaishi_moren.
			if (tabhost.getCurrentTab() == 0) { // 选中
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(0).findViewById(R.id.ivIcon);
				View	mView = tabhost.getTabWidget().getChildAt(0).findViewById(R.id.hot_listitem_view_2);
				mImageView.setImageResource(R.drawable.dingdan_daifukuan_dianji);
				// When tab 0 is current its underline is set here too, in the same colour the
				// checks above give it.
				mView.setBackgroundColor(0xFF1B94D1);
			} else {
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(0).findViewById(R.id.ivIcon);
				mImageView.setImageResource(R.drawable.dingdan_daifukuan);
			}

			if (tabhost.getCurrentTab() == 1) { // 选中
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(1).findViewById(R.id.ivIcon);
				mImageView.setImageResource(R.drawable.dingdan_daipinglun);
			} else { 
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(1).findViewById(R.id.ivIcon);
				mImageView.setImageResource(R.drawable.dingdan_daipinglun_moren);
			}
			if (tabhost.getCurrentTab() == 2) { // 选中
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(2).findViewById(R.id.ivIcon);
				mImageView.setImageResource(R.drawable.dingdan_daikaishi);
			} else { // 不选中
				ImageView mImageView=(ImageView) tabhost.getTabWidget().getChildAt(2).findViewById(R.id.ivIcon);
				mImageView.setImageResource(R.drawable.dingdan_daikaishi_moren);
			}

		}

	}

	private long mExitTime;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		 // Only the back view's id is handled; any other id does nothing.
		 switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
