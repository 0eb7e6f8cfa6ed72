/*
 * Shows the detail page for one outdoor item received in the "outdoor" extra and lets the user go
 * on to booking. initView inflates the page and an image-pager header into it. initData then loads
 * the item through requestData, builds a rolling image pager with one dot per image, fills the
 * text fields and wires the booking button. initData uses views found in initView, so initView
 * must run first.
 */
package com.alnerex.sportmanager.outdoor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.OutdoorBean;
import com.alnerex.sportmanager.order.activity.OutdoorConfirmOrderActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.RollViewpager;

import java.util.ArrayList;
import java.util.List;

public class OutdoorListDetailActivity extends SaiShiBaseActivity {
	private View mViewPagerView;
	private LinearLayout mLLViewpager;
	private LinearLayout mLLDots;
	private TextView mViewpager_title;
	private RelativeLayout mRelViewPager;
	private List<String> imageUrl = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	private List<View> dots = new ArrayList<View>();
	private int limit = 0;
	/**
	 * The item from the "outdoor" extra. requestData sets it, and every text field and the booking
	 * button read it.
	 */
	private OutdoorBean.Outdoor result;
	private TextView mPrice;
	private TextView mChufa_time;
	private TextView mSaled;
	private TextView mXingcheng;
	private TextView mFeiyong;
	private TextView mYuding;
	private Button mBtn_yuding;

	@Override
	public void initData() {
		// Must come first, because it loads result, which the lines below read.
		requestData();
		mPrice.setText("￥"+result.getItemNewPrice());
		mChufa_time.setText(result.getItemEnableStart());;
		mXingcheng.setText(result.getItemTrafficInfo());
		mFeiyong.setText(result.getItemServiceInfo());
		mYuding.setText(result.getItemArearInfo());
		mBtn_yuding.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An itemYardCount of 0 blocks booking with a toast; this is the same value the
				// list screen labels with its grey state. Any other value passes the item on to
				// OutdoorConfirmOrderActivity.
				if (result.getItemYardCount()==0) {
					ToastUtils.showToast(getApplicationContext(), "票已经卖完了,去看看别的票吧");
					
				} else {
					Intent intent = new Intent(OutdoorListDetailActivity.this,OutdoorConfirmOrderActivity.class);
					intent.putExtra("outdoor", result);
					startActivity(intent);
					
				}
				
			}
		});
		
	}

	@Override
	public View initView() {
		
		mViewPagerView = layoutInflater.inflate(R.layout.layout_viewpager, null);
		mLLDots = (LinearLayout) mViewPagerView
				.findViewById(R.id.ll_viewpager_dots);
		mLLViewpager = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_viewpager);
		mViewpager_title = (TextView) mViewPagerView.findViewById(R.id.tv_viewpager_title);
		
		View  view= layoutInflater.inflate(R.layout.activity_outdoordetail, null);
		mRelViewPager = (RelativeLayout) view.findViewById(R.id.relviewpager);
		// The pager header goes inside relviewpager, and requestData later places the rolling
		// pager in its mLLViewpager.
		mRelViewPager.addView(mViewPagerView);
		mTitle.setText("项目介绍");
		
		mPrice = (TextView) view.findViewById(R.id.tv_price);
		mChufa_time = (TextView) view.findViewById(R.id.tv_chufa_time);
		mSaled = (TextView) view.findViewById(R.id.tv_saled);
		mXingcheng = (TextView) view.findViewById(R.id.tv_xingcheng_desc);
		mFeiyong = (TextView) view.findViewById(R.id.tv_feiyong_desc);
		mYuding = (TextView) view.findViewById(R.id.tv_yuding_desc);
		mBtn_yuding = (Button) view.findViewById(R.id.btn_yuding);
		
		
		return view;
	}

	private void requestData() {
		result = (OutdoorBean.Outdoor) getIntent().getSerializableExtra("outdoor");
		// With an empty image string there is no pager and no dots, and initData still fills the
		// text fields.
		if (!TextUtils.isEmpty(result.getItemImagesUrl())) {
			// Each comma-separated path becomes BaseUrl plus that path, with the item name as its
			// title. For example, "a.jpg,b.jpg" gives two URLs, two titles and, through initDot,
			// two dots.
			String[] split = result.getItemImagesUrl().split(",");
			// Clearing first keeps a repeated call from adding duplicate URLs and titles.
			imageUrl.clear();
			titles.clear();
			for (int i = 0; i < split.length; i++) {
				imageUrl.add(BaseUrl + split[i]);
				titles.add(result.getItemName());
			}

			// Runs after imageUrl is filled, since it makes one dot per URL, and before the pager
			// is built from dots.
			initDot();

			RollViewpager viewpager = new RollViewpager(
					OutdoorListDetailActivity.this, dots);
			viewpager.setImageUrl(imageUrl);
			viewpager.setTitle(titles, mViewpager_title);
			viewpager.roll();
			// Drops any earlier pager before adding the new one.
			mLLViewpager.removeAllViews();
			mLLViewpager.addView(viewpager);
		} else {

			return;
		}
		

	}

	/**
	 * Rebuilds the dot row: dot 0 gets the focus drawable and the rest get the normal one. Each
	 * dot is 6 by 6 pixels with a 6-pixel gap on its right.
	 */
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

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
			params.setMargins(0, 0, 6, 0);
			mLLDots.addView(dot, params);

			// This same dots list is handed to RollViewpager, so the pager works with exactly
			// these views.
			dots.add(dot);
		}
	}

	}
