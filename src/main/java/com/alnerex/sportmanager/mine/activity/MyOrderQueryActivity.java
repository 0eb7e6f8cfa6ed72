/*
 * Shows the order screen as a radio group of three tabs, each tab's content being another activity
 * embedded into a frame layout through the local activity manager. initView checks the all-orders
 * tab and embeds its activity directly, then attaches the checked-change listener. Later tab
 * changes go through onCheckedChanged, which clears the frame and embeds the matching activity's
 * decor view. The cart image and buy text both just close the screen.
 */
package com.alnerex.sportmanager.mine.activity;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;

/**
 * 订单查询
 * 
 */
public class MyOrderQueryActivity extends SaiShiBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView mCart;
	private TextView mTv_buy;
	private FrameLayout mRel_fragment;
	private RadioGroup mRg_allOrder;
	private RadioButton mRb_allOrder;
	private RadioButton mRb_daizhifu;
	private RadioButton mRb_daiuse;

	@Override
	public View initView() {

		View view = layoutInflater.inflate(R.layout.activity_myorderquery,
				null);
		mTitle.setText("订单");
		mCart = (ImageView) view.findViewById(R.id.iv_cart_nodata);
		mTv_buy = (TextView) view.findViewById(R.id.tv_buy);
		mRel_fragment = (FrameLayout) view.findViewById(R.id.rel_fragment);
		mRg_allOrder = (RadioGroup) view.findViewById(R.id.rg_selectfragment);
		mRb_allOrder = (RadioButton) view.findViewById(R.id.rb_allorder);
		mRb_daizhifu = (RadioButton) view.findViewById(R.id.rb_daizhifu);
		mRb_daiuse = (RadioButton) view.findViewById(R.id.rb_daiuse);
		// The listener is only set further down, so this check fires no callback, and the first
		// tab's content has to be embedded here by hand.
		mRg_allOrder.check(mRb_allOrder.getId());
		if (mRb_allOrder.isChecked()) {
			LocalActivityManager manager = getLocalActivityManager();
			View v = manager
					.startActivity("MyOtherActivityInstance1",
							new Intent(this, AllOrderFragment.class))
					.getDecorView();
			mRel_fragment.addView(v);
		}

		mRg_allOrder.setOnCheckedChangeListener(this);
		mCart.setOnClickListener(this);
		mTv_buy.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
	}

	private void refreshAllorder(Fragment fragment) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the empty-cart image and the buy text fall through to the same finish call.
		case R.id.iv_cart_nodata:
		case R.id.tv_buy:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_allorder:
			LocalActivityManager manager = getLocalActivityManager();
			// The frame is emptied before each addView so only the selected tab's view is shown.
			// Each tab uses its own id string, and this one differs from the id used in initView.
			mRel_fragment.removeAllViews();
			View v = manager
					.startActivity("MyOtherActivityInstance4",
							new Intent(this, AllOrderFragment.class))
					.getDecorView();
			mRel_fragment.addView(v);
			break;
		case R.id.rb_daizhifu:
			LocalActivityManager daizhifuManager = getLocalActivityManager();
			mRel_fragment.removeAllViews();
			View daizhifuView = daizhifuManager
					.startActivity("MyOtherActivityInstance2",
							new Intent(this, DaizhifuActivity.class))
					.getDecorView();
			mRel_fragment.addView(daizhifuView);
			break;
		case R.id.rb_daiuse:
			LocalActivityManager daiuseManager = getLocalActivityManager();
			mRel_fragment.removeAllViews();
			View daiuseView = daiuseManager
					.startActivity("MyOtherActivityInstance3",
							new Intent(this, DaiuseActivity.class))
					.getDecorView();
			mRel_fragment.addView(daiuseView);

			break;
		default:
			break;
		}
	}
}
