/*
 * Shows one item passed in by the list screen. setData reads the serialized SaishiBean.Results
 * from the "saishi" extra and fills the text views, and requestData then builds an image carousel
 * from the item's image paths. setData writes to the views that initView looks up, so initView has
 * to run first. setData must also run before requestData, which reads result. The dots list is
 * shared by initDot and RollViewpager and is rebuilt before each carousel is created. The booking
 * button forwards the same result to the order confirmation screen.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.SaishiBean;
import com.alnerex.sportmanager.order.activity.CansaiConfirmOrderActivity;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.view.RollViewpager;

import java.util.ArrayList;
import java.util.List;

public class CansaiDetailActivity extends SaiShiBaseActivity implements View.OnClickListener{

	private SaishiBean.Results result;
	/**
	 * Parallel lists in which the i-th URL and the i-th title belong to the i-th carousel image;
	 * both are cleared and refilled on each requestData call.
	 */
	private List<String> imageUrl = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	private List<View> dots = new ArrayList<View>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private TextView mPrice;
	private TextView mSaled;
	private TextView mXingcheng;
	private TextView mFeiyong;
	private TextView mAddress;
	private TextView mCreator;
	private TextView mActiveTime;
	private TextView mActiveEndTime;
	private TextView mActiveDesc;
	private LinearLayout mLLDots;
	private LinearLayout mLLViewpager;
	private TextView mViewpager_title;
	private Button mBtn_yuding;
	private View mViewPagerView;
	@Override
	public View initView() {
		mTitle.setText("项目介绍");
		View layout = layoutInflater.inflate(R.layout.activity_guansaidetail, null);
		mPrice = (TextView) layout.findViewById(R.id.tv_price);
		mSaled = (TextView) layout.findViewById(R.id.tv_saled);
		mXingcheng= (TextView) layout.findViewById(R.id.tv_xingcheng_desc);
		mFeiyong = (TextView) layout.findViewById(R.id.tv_feiyong_desc);
		mAddress = (TextView) layout.findViewById(R.id.tv_address_desc);
		mCreator = (TextView) layout.findViewById(R.id.tv_initiator_desc);// 发起人
		mActiveTime = (TextView) layout.findViewById(R.id.tv_time_desc);// 活动开始时间
		mActiveEndTime = (TextView) layout.findViewById(R.id.tv_end_time_desc);// 活动结束时间
		mActiveDesc = (TextView) layout.findViewById(R.id.tv_active_desc);// 活动描述
		//viewpager
		FrameLayout mFrame_viewpager = (FrameLayout) layout.findViewById(R.id.framelayout_viewpager);
		mViewPagerView = layoutInflater.inflate(R.layout.layout_viewpager, null);
		mLLDots = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_dots);
		mLLViewpager = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_viewpager);
		mViewpager_title = (TextView) mViewPagerView.findViewById(R.id.tv_viewpager_title);
		mFrame_viewpager.addView(mViewPagerView);
		mBtn_yuding = (Button) layout.findViewById(R.id.btn_yuding);
		
		
		options = Options.getListOptions();
		mBtn_yuding.setOnClickListener(this);
		mImageBtn_back.setOnClickListener(this);
		return layout;
	}
	
	protected void setData() {
		// Precondition: the intent carries a "saishi" extra, as the row click in CansaiActivity
		// supplies, because result is used below without a check.
		result = (SaishiBean.Results) getIntent().getSerializableExtra("saishi");
		// The price gets a leading yuan sign, e.g. 30 is shown as "￥30".
		mPrice.setText("￥"+result.getItemNewPrice());
		mAddress.setText(result.getItemAddress());
		mXingcheng.setText(result.getItemAddress());
		mCreator.setText(result.getItemArearInfo());
		mActiveTime.setText(result.getItemEnableStart());
		mActiveEndTime.setText(result.getItemEnableEndTime());
		mActiveDesc.setText(result.getItemServiceInfo());
		// The fee text is a fixed string and is not taken from the item.
		mFeiyong.setText("现场报名时交清报名费用,一旦报名,恕不退款");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yuding:
			Intent intent = new Intent(this, CansaiConfirmOrderActivity.class);
			// The item loaded in setData is passed on under the key "cansai".
			intent.putExtra("cansai", result);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		setData();
		requestData();
	}

	private void requestData() {
		// When there are no image paths, no pager is added to the carousel area.
		if (!TextUtils.isEmpty(result.getItemImagesUrl())) {
			String icon = result.getItemImagesUrl();
			// Paths are comma-separated and each is prefixed with BaseUrl; e.g. "a.jpg,b.jpg"
			// gives two URLs, two titles that both hold the item name and, through initDot, two
			// dots.
			String[] iconPath = icon.split(",");
			imageUrl.clear();
			titles.clear();
			for (int i = 0; i < iconPath.length; i++) {
				imageUrl.add(BaseUrl + iconPath[i]);
				titles.add(result.getItemName());
			}
			// This must come after the loop, because initDot sizes the dot row from imageUrl.
			initDot();
			// 将图片装载到数组中
			RollViewpager mRollViewPager = new RollViewpager(this, dots);
			mRollViewPager.setImageUrl(imageUrl);
			mRollViewPager.setTitle(titles, mViewpager_title);
			mRollViewPager.roll();
			// 发送到视图
			mLLViewpager.removeAllViews();
			mLLViewpager.addView(mRollViewPager);
		}
	}
	public void initDot() {
		mLLDots.removeAllViews();
		// Views and list are both cleared so the pager's dots match the dots on screen one to one.
		dots.clear();
		for (int i = 0; i < imageUrl.size(); i++) {
			// 小点的初始化
			View v_dot = new View(this);
			// Only the first dot starts with the focus drawable; every other dot starts as normal.
			if (i == 0) {
				v_dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				v_dot.setBackgroundResource(R.drawable.dot_normal);
			}
			// Each dot is 6 by 6 pixels with a 6-pixel right gap; these LayoutParams values are
			// raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
			params.setMargins(0, 0, 6, 0);
			mLLDots.addView(v_dot, params);
			dots.add(v_dot);
		}
	}
	
}
