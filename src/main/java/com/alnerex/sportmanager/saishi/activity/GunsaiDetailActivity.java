/*
 * Shows the details of one item that arrives in the launching Intent under the key "guansai". It
 * builds an image carousel from the item's comma-separated image paths, fills in the price, date,
 * itinerary and fee text, and offers a booking button. initView inflates the layouts and stores
 * the widgets. initData then calls requestData to read the item and build the carousel before it
 * writes any text from the item. The booking button passes the same item on to the confirm-order
 * screen, but only when its yard count is not zero.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.GuansaiBean;
import com.alnerex.sportmanager.order.activity.GuansaiConfirmOrderActivity;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.RollViewpager;

import java.util.ArrayList;
import java.util.List;

public class GunsaiDetailActivity extends SaiShiBaseActivity{
	
	/**
	 * These are parallel lists with one entry per image. imageUrl holds BaseUrl plus each path,
	 * and titles repeats the item name once for each image.
	 */
	private List<String> imageUrl = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	/**
	 * One dot view per image, built by initDot and handed to RollViewpager. Only the first dot
	 * starts with the focused drawable.
	 */
	private List<View> dots = new ArrayList<View>();
	private LinearLayout mLLDots;
	/**
	 * Each requestData call swaps this container's only child for a newly built RollViewpager.
	 */
	private LinearLayout mLLViewpager;
	private TextView mViewpager_title;
	private View mViewPagerView;
	private RelativeLayout mRelViewPager;
	private int limit = 0;
	
	/**
	 * Set by requestData from the Intent extra. initData and the booking click handler read it
	 * afterwards, so it must be assigned before either one uses it.
	 */
	private GuansaiBean.Results result;
	private TextView mPrice;
	private TextView mChufa_time;
	private TextView mSaled;
	private TextView mXingcheng;
	private TextView mFeiyong;
	private Button mBtn_yuding;
	
	@Override
	public void initData() {
		// This must run first, because it assigns result and the setters below dereference it. It
		// also assumes initView has already assigned the view fields.
		requestData();
		// With a price of 80 this shows "￥80起".
		mPrice.setText("￥"+result.getItemNewPrice()+"起");
		mChufa_time.setText("出发日期"+result.getItemEnableStart());
		mXingcheng.setText(result.getItemAddress());
		mFeiyong.setText(result.getItemServiceInfo());
		mBtn_yuding.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GunsaiDetailActivity.this, GuansaiConfirmOrderActivity.class);
				// A yard count of zero only shows a toast. Any other value, negative included,
				// forwards the item to the order screen under the same "guansai" key.
				if (result.getItemYardCount() == 0) {
					ToastUtils.showToast(getApplicationContext(), "已过售票截至日期,请看看别的赛事吧!");
				}else{
					intent.putExtra("guansai", result);
					startActivity(intent);
				}
			}});
	}

	@Override
	public View initView() {
		// The carousel layout is inflated on its own and then added into the relviewpager slot of
		// the main layout. Its dots, pager and title views are looked up before it is attached.
		mViewPagerView = layoutInflater.inflate(R.layout.layout_viewpager, null);
		mLLDots = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_dots);
		mLLViewpager = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_viewpager);
		mViewpager_title = (TextView) mViewPagerView.findViewById(R.id.tv_viewpager_title);
		View view = layoutInflater.inflate(R.layout.activity_guansaidetailactivity, null);
		mRelViewPager = (RelativeLayout) view.findViewById(R.id.relviewpager);
		mRelViewPager.addView(mViewPagerView);
		mTitle.setText("观赛");
		mPrice = (TextView) view.findViewById(R.id.tv_price);
		mChufa_time = (TextView) view.findViewById(R.id.tv_chufa_time);
		mSaled = (TextView) view.findViewById(R.id.tv_saled);
		mXingcheng = (TextView) view.findViewById(R.id.tv_xingcheng_desc);
		mFeiyong = (TextView) view.findViewById(R.id.tv_feiyong_desc);
		mBtn_yuding = (Button) view.findViewById(R.id.btn_yuding);
		return view;
	}
	
	private void requestData(){
		// The Intent must carry a GuansaiBean.Results under "guansai". If it is missing, result is
		// null and the next line fails.
		result = (GuansaiBean.Results) getIntent().getSerializableExtra("guansai");
		// TextUtils.isEmpty covers both null and "". In either case no carousel is built and the
		// container keeps its inflated content.
		if(!TextUtils.isEmpty(result.getItemImagesUrl())){
			// For example, "a.jpg,b.jpg" gives two URLs, BaseUrl+"a.jpg" and BaseUrl+"b.jpg", plus
			// two copies of the item name. String.split drops trailing empty pieces, so "a.jpg,"
			// gives one entry.
			String[] splitdata = result.getItemImagesUrl().split(",");
			// Clearing first keeps a repeated call from stacking old URLs and titles in front of
			// the new ones.
			imageUrl.clear();
			titles.clear();
			for (int i = 0; i < splitdata.length; i++) {
				imageUrl.add(BaseUrl + splitdata[i]);
				titles.add(result.getItemName());
			}
			// Dots must be built before the pager, because their count comes from imageUrl.size()
			// and the filled dots list is passed to the RollViewpager constructor.
			initDot();
			RollViewpager rollViewpager = new RollViewpager(GunsaiDetailActivity.this, dots);
			rollViewpager.setImageUrl(imageUrl);
			rollViewpager.setTitle(titles, mViewpager_title);
			rollViewpager.roll();
			// Old pager views are removed before the new one is added, so only one carousel is
			// ever shown.
			mLLViewpager.removeAllViews();
			mLLViewpager.addView(rollViewpager);
		}
	}
	
	/**
	 * Rebuilds the dot row to match imageUrl. Call it after imageUrl is filled; an empty list
	 * leaves no dots.
	 */
	public void initDot(){
		// 移除原来的点
		mLLDots.removeAllViews();// 清空ll中所有点
		dots.clear();
		// 初始化点
		for (int i = 0; i < imageUrl.size(); i++) {
			View view = new View(GunsaiDetailActivity.this);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot_focus);
			} else
				view.setBackgroundResource(R.drawable.dot_normal);

			// The size and margin here are raw pixels, not dp. Each dot is 6×6 px with a 6 px gap
			// on its right.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
			params.setMargins(0, 0, 6, 0);
			mLLDots.addView(view, params);
			dots.add(view);
		}
		
	}

}
