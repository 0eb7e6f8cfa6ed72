/*
 * Hosts two fragments in one container and switches between them with a pair of tab buttons. Only
 * the dynamic fragment is added at start. Each switch shows the target fragment, or adds it on
 * first use, and hides the other one if it is added, so neither fragment is destroyed. Each switch
 * then swaps the two buttons' selected and normal styles. The release icon opens
 * ReleaseDynamicActivity, and the message icon shows a toast.
 */
package com.alnerex.sportmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.fragment.DynamicFragment;
import com.alnerex.sportmanager.fragment.FriendsFragment;
import com.alnerex.sportmanager.util.ToastUtils;

public class SportTabActivity extends FragmentActivity implements OnClickListener {
	private Button btn_dynamic;
	private Button btn_friends;
	private FriendsFragment friendsFragment;
	private DynamicFragment dynamicFragment;
	private FragmentManager fm;
	private ImageView iv_release;
	private ImageView iv_message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_sport);
		initView();
	}
	private void initView() {
		btn_dynamic = (Button) findViewById(R.id.btn_dynamic);
		btn_friends = (Button) findViewById(R.id.btn_friends);
		iv_release = (ImageView) findViewById(R.id.iv_release);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		iv_release.setOnClickListener(this);
		iv_message.setOnClickListener(this);
		dynamicFragment = new DynamicFragment();
		friendsFragment = new FriendsFragment();
		fm = getSupportFragmentManager();
		// Only the dynamic fragment goes into the container here; the friends fragment is added on
		// the first switch to it.
		FragmentTransaction ft = fm.beginTransaction();
		dynamicFragment = new DynamicFragment();
		ft.add(R.id.fl_newandhot, dynamicFragment);
		ft.commit();
	}
	
	/**
	 * Public and taking a View, the signature the framework needs to call it from a layout onClick
	 * attribute.
	 */
	public void btn_dynamic(View view){
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is shown if it was already added, otherwise added now, so its state
		// survives tab switches; the other fragment is hidden rather than removed.
		if(dynamicFragment.isAdded()){
			ft.show(dynamicFragment);
		}else{
			ft.add(R.id.fl_newandhot, dynamicFragment);
		}
		if(friendsFragment.isAdded()){
			ft.hide(friendsFragment);
		}
		ft.commit();
		// The selected tab gets the selected background and white text; the other gets the normal
		// background and the blue unselected text colour.
		btn_dynamic.setBackgroundResource(R.drawable.img_selected_bg);
		btn_dynamic.setTextColor(Color.WHITE);
		btn_friends.setBackgroundResource(R.drawable.img_normal_bg);
		btn_friends.setTextColor(0xff0095d8);
		
	}
	/**
	 * Mirror of btn_dynamic with the roles of the two fragments and buttons swapped.
	 */
	public void btn_friends(View view){
		FragmentTransaction ft = fm.beginTransaction();
		if(friendsFragment.isAdded()){
			ft.show(friendsFragment);
		}else{
			ft.add(R.id.fl_newandhot, friendsFragment);
		}
		if(dynamicFragment.isAdded()){
			ft.hide(dynamicFragment);
		}
		ft.commit();
		btn_friends.setBackgroundResource(R.drawable.img_selected_bg);
		btn_friends.setTextColor(Color.WHITE);
		btn_dynamic.setBackgroundResource(R.drawable.img_normal_bg);
		btn_dynamic.setTextColor(0xff0095d8);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_release:
			Intent intent = new Intent(this, ReleaseDynamicActivity.class);
			startActivity(intent);
			break;
			case R.id.iv_message:
				ToastUtils.showToast(this, "这玩意干啥使的");
				break;
		default:
			break;
		}
		
	}
}
