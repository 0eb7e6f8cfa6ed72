package com.alnerex.sportmanager.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * 圈子及其二级页面基类
 */
public abstract class CircleBaseActivty extends Activity implements
		View.OnClickListener {
	public ImageView mImage_back;// 返回键
	public TextView mTv_title;// 顶栏标题
	public TextView mTv_circle;// 圈子按钮
	public View mView_circle;// 选中圈子时，下面的线条
	public TextView mTv_fujin;// 附近按钮
	public View mView_fujin;// 选择附近时，下面的线条
	public TextView mSearchGroup;// 搜索按钮
	public TextView mCreateGroup;// 创建按钮
	public ImageView mIv_circledetail_more;// 次级页面更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView binds the bar fields, because subclasses read them right after calling
		// super.onCreate.
		setContentView(R.layout.activity_circlebase);
	}

	/**
	 * A subclass layout replaces this one and includes the top bar again, so the bar fields are
	 * bound anew to the views on screen.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initView();
	}

	private void initView() {
		mImage_back = (ImageView) findViewById(R.id.iv_back);
		mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_circle = (TextView) findViewById(R.id.tv_circle);
		mView_circle = findViewById(R.id.view_circle);
		mTv_fujin = (TextView) findViewById(R.id.tv_fujin);
		mView_fujin = findViewById(R.id.view_fujin);
		mSearchGroup = (TextView) findViewById(R.id.tv_searchgroup);
		mCreateGroup = (TextView) findViewById(R.id.tv_creategroup);
		mIv_circledetail_more=(ImageView) findViewById(R.id.ivbtn_circledetail_more);

		// Only the back arrow is wired here; subclasses register their own buttons.
		mImage_back.setOnClickListener(this);
	}

	/**
	 * 返回键和创建按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// 点击了返回键
			dopre();
			break;
		case R.id.tv_creategroup:
			// 点击了创建
			donext();
			break;

		default:
			break;
		}

	}

	/**
	 * If pre_activity returns true this activity stays open; if false it finishes with the
	 * backward slide.
	 */
	private void dopre() {
		if (!pre_activity()) {
			finish();
			overridePendingTransition(R.anim.setup_pre_enter,
					R.anim.setup_pre_exit);
		}
	}

	/**
	 * If next_activity returns true this activity stays open; if false it finishes with the
	 * forward slide.
	 */
	private void donext() {
		if (!next_activity()) {
			finish();
			overridePendingTransition(R.anim.setup_next_enter,
					R.anim.setup_next_exit);
		}
	}

	/**
	 * 按下了返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dopre();
		}
		// The key still goes on to super.onKeyDown, so the default back handling runs after dopre.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Return true to keep this activity open on back, or false to let it finish.
	 */
	public abstract boolean pre_activity();

	public abstract boolean next_activity();

}
