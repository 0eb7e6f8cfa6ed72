/*
 * Shows one Huodong taken from the intent's "huodong" extra: its sales info as text and, when it
 * has image paths, a RollViewpager carousel with one dot per image. initView builds the layout and
 * finds the views, then initData reads the extra through requestData and fills them, so it needs
 * initView to have run first. imageUrl, titles and dots are cleared and rebuilt on each load
 * before being handed to the carousel.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HuodongBean;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.view.RollViewpager;

import java.util.ArrayList;
import java.util.List;

public class HuodongDetailActivity extends SaiShiBaseActivity {

	private TextView mTv_Time;
	private TextView mTv_address;
	private TextView mTv_role;
	private TextView mTv_people;
	private TextView mTv_money;
	private TextView mTv_info;
	private TextView mViewpager_title;
	private LinearLayout mLLDots;
	private LinearLayout mLLViewpager;
	private View mViewPagerView;
	private RelativeLayout mRelViewPager;
	private HuodongBean.Huodong result;
	/**
	 * Parallel to titles: entry i is BaseUrl plus the i-th comma-separated path, and titles holds
	 * the item name once per image.
	 */
	private List<String> imageUrl = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	private List<View> dots = new ArrayList<View>();
	private int limit = 0;

	@Override
	public void initData() {
		requestData();
		mTv_info.setText(result.getItemSalesInfo());
	}

	@Override
	public View initView() {
		mViewPagerView = layoutInflater.inflate(R.layout.layout_viewpager, null);
		mLLDots = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_dots);
		mLLViewpager = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_viewpager);
		mViewpager_title = (TextView) mViewPagerView.findViewById(R.id.tv_viewpager_title);

		View inflate = layoutInflater.inflate(R.layout.activity_huodongdetailactivity, null);
		mRelViewPager = (RelativeLayout) inflate.findViewById(R.id.relviewpager);
		// The carousel layout sits inside the detail layout's relviewpager container, so the one
		// returned view shows both.
		mRelViewPager.addView(mViewPagerView);

		mTitle.setText("活动介绍");
		mTv_info = (TextView) inflate.findViewById(R.id.tv_info);
		return inflate;
	}

	private void requestData() {
		Intent intent = getIntent();
		// The starting intent must carry a Huodong under this key; initData also reads result
		// after this returns.
		result = (HuodongBean.Huodong) intent.getSerializableExtra("huodong");
		// A null or empty image string skips the carousel and leaves its container as inflated.
		if (!TextUtils.isEmpty(result.getItemImagesUrl())) {
			String itemImagesUrl = result.getItemImagesUrl();
			// String.split drops trailing empty pieces: "a.jpg,b.jpg" gives two URLs and two
			// copies of the name, while "a.jpg," gives one.
			String[] split = itemImagesUrl.split(",");
			imageUrl.clear();
			titles.clear();
			for (int i = 0; i < split.length; i++) {
				imageUrl.add(BaseUrl + split[i]);
				titles.add(result.getItemName());
			}
			initDot();
			
			// 显示viewpager轮播的view
			RollViewpager viewpager = new RollViewpager(this, dots);
			viewpager.setImageUrl(imageUrl);
			viewpager.setTitle(titles, mViewpager_title);
			viewpager.roll();
			mLLViewpager.removeAllViews();
			mLLViewpager.addView(viewpager);
		}

	}

	public void initDot() {
		mLLDots.removeAllViews();
		dots.clear();
		for (int i = 0; i < imageUrl.size(); i++) {
			View dot = new View(this);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			// Each dot is 6 by 6 pixels with a 6-pixel gap on its right, since these LayoutParams
			// sizes are in pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
			params.setMargins(0, 0, 6, 0);
			mLLDots.addView(dot, params);
			dots.add(dot);
		}
	}

}
