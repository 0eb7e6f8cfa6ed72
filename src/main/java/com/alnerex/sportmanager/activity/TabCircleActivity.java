/*
 * Hosts a chat fragment and a friends fragment in one container, switched by two tab buttons. The
 * chat fragment is added at start, and the friends fragment is added on its first selection. Each
 * switch shows or adds the target fragment, hides the other if it is added, and swaps the buttons'
 * selected and normal styles. Of the two icons, only the release icon has a click case, and it
 * opens ReleaseDynamicActivity.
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
import com.alnerex.sportmanager.fragment.ChatFragment;
import com.alnerex.sportmanager.fragment.FriendsFragment;

public class TabCircleActivity extends FragmentActivity implements OnClickListener{

	private Button btn_chat;
	private Button btn_friends;
	private FriendsFragment friendsFragment;
	private ChatFragment chatFragment;
	private FragmentManager fm;
	private ImageView iv_release;
	private ImageView iv_message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity_circle);
		initView();
	}

	private void initView() {
		btn_chat = (Button) findViewById(R.id.btn_chat);
		btn_friends = (Button) findViewById(R.id.btn_friends);
		iv_release = (ImageView) findViewById(R.id.iv_release);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		iv_release.setOnClickListener(this);
		iv_message.setOnClickListener(this);
		chatFragment = new ChatFragment();
		friendsFragment = new FriendsFragment();
		fm = getSupportFragmentManager();
		// Only the chat fragment goes into the container at start.
		FragmentTransaction ft = fm.beginTransaction();
		chatFragment = new ChatFragment();
		ft.add(R.id.fl_newandhot, chatFragment);
		ft.commit();
	}
	
	/**
	 * Public with a View parameter so a layout onClick attribute can invoke it.
	 */
	public void btn_chat(View view){
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is shown if already added and added otherwise; hiding the other fragment
		// instead of removing it keeps both alive across switches.
		if(chatFragment.isAdded()){
			ft.show(chatFragment);
		}else{
			ft.add(R.id.fl_newandhot, chatFragment);
		}
		if(friendsFragment.isAdded()){
			ft.hide(friendsFragment);
		}
		ft.commit();
		// The selected button gets the selected background and white text; the other reverts to
		// the normal background and blue text.
		btn_chat.setBackgroundResource(R.drawable.img_selected_bg);
		btn_chat.setTextColor(Color.WHITE);
		btn_friends.setBackgroundResource(R.drawable.img_normal_bg);
		btn_friends.setTextColor(0xff0095d8);
		
	}
	/**
	 * Mirror of btn_chat with the chat and friends roles swapped.
	 */
	public void btn_friends(View view){
		FragmentTransaction ft = fm.beginTransaction();
		if(friendsFragment.isAdded()){
			ft.show(friendsFragment);
		}else{
			ft.add(R.id.fl_newandhot, friendsFragment);
		}
		if(chatFragment.isAdded()){
			ft.hide(chatFragment);
		}
		ft.commit();
		btn_friends.setBackgroundResource(R.drawable.img_selected_bg);
		btn_friends.setTextColor(Color.WHITE);
		btn_chat.setBackgroundResource(R.drawable.img_normal_bg);
		btn_chat.setTextColor(0xff0095d8);
	}
	@Override
	public void onClick(View v) {
		// The message icon has a listener but no case here, so its clicks fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.iv_release:
			Intent intent = new Intent(this, ReleaseDynamicActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
}
