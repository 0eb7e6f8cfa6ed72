/*
 * Hosts three tabs in a TabHost, each backed by an activity started through an Intent: the first
 * shows TabDiscoveryActivity, and the second and third both show TabCircleActivity. onCreate sets
 * the layout, wires the back icon to finish, then builds the tabs. After the first paint and on
 * every later tab change, updateTab repaints every indicator so only the current one gets the
 * white title on the zhuceye_blue background. The add icon opens ReleaseDynamicActivity.
 */
package com.alnerex.sportmanager.friends.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.activity.ReleaseDynamicActivity;
import com.alnerex.sportmanager.activity.TabCircleActivity;
import com.alnerex.sportmanager.activity.TabDiscoveryActivity;

public class FriendsActivity extends TabActivity implements OnClickListener {
	
	private TabHost mTabHost;
	private TextView tv_title;
	private ImageView mAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setClickEvent and initTabHost, because both look up views by id in this
		// layout.
		setContentView(R.layout.acyivity_friends);
		setClickEvent();
		initTabHost();
        
	}
	
	private void initTabHost(){
		
		mTabHost = getTabHost();
		// The same string serves as the tab tag and, through getTabView, as the indicator text.
		TabSpec mTabDynamic = mTabHost.newTabSpec("动态");
		Intent DynamicIntent = new Intent(this, TabDiscoveryActivity.class);
		mTabDynamic.setIndicator(getTabView("动态")).setContent(DynamicIntent);
		mTabHost.addTab(mTabDynamic);
		
		TabSpec mTabMessage= mTabHost.newTabSpec("消息");
		Intent MessageIntent = new Intent(this, TabCircleActivity.class);
		mTabMessage.setIndicator(getTabView("消息")).setContent(MessageIntent);
		mTabHost.addTab(mTabMessage);
		
	  	TabSpec mTabFriends = mTabHost.newTabSpec("好友");
	  	// Same target activity as the middle tab, so the two tabs differ only in tag and
	  	// indicator.
	  	Intent FriendsIntent = new Intent(this, TabCircleActivity.class);
	  	mTabFriends.setIndicator(getTabView("好友")).setContent(FriendsIntent);
	  	mTabHost.addTab(mTabFriends);
	  	
	  	mTabHost.setCurrentTab(0);
		// The listener is not set yet, so the initial colours have to be painted by this direct
		// call.
		updateTab(mTabHost);
	  	
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// tabId is ignored; every indicator is recoloured from getCurrentTab on each
				// change.
				updateTab(mTabHost);
			}
		});
		
		mAdd = (ImageView) findViewById(R.id.add);
		mAdd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsActivity.this,ReleaseDynamicActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void setClickEvent(){
		
		ImageView mImageBack = (ImageView) findViewById(R.id.iv_back);
		mImageBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.iv_back:
			
			this.finish();
			break;

		default:
			break;
		}
	}
	
	protected void setData() {
	
	}
	
	/**
	 * Inflates a new indicator on each call. updateTab finds the title by R.id.tvTitle, so the
	 * layout must keep that id. tv_title ends up holding the last tab's title.
	 */
	private View getTabView(String text){
		View view = View.inflate(this, R.layout.tab_yuezhan_nav, null);
		tv_title = (TextView)view.findViewById(R.id.tvTitle);
		tv_title.setText(text);
		tv_title.setTextSize(14);
		return view;
	}
	
	private void updateTab(TabHost tabhost){

		// One child per added tab, three here; each must contain a tvTitle view or the cast result
		// is null.
		for(int i = 0;i < tabhost.getTabWidget().getChildCount();i++){
			View view = tabhost.getTabWidget().getChildAt(i);
			final TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
			if(tabhost.getCurrentTab() == i){
				tvTitle.setTextColor(Color.WHITE);
			}else{
				// ARGB int with alpha ff, so fully opaque.
				tvTitle.setTextColor(0xff0095d8);
			}
			if(tabhost.getCurrentTab() == i){
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuceye_blue));
			}else{
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.white));
			}
		}
	}
	
}
