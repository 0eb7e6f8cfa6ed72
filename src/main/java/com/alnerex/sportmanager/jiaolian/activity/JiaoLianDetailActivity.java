/*
 * Shows one coach taken from the "jiaolian" intent extra, with an image carousel, text fields and
 * an info text switched by three radio buttons. initView inflates the carousel layout into the
 * detail layout and looks up the widgets. initData first runs requestData, which reads the extra
 * into result and builds the image URLs, dots and pager, and then fills the fields and sets the
 * listeners. initData therefore needs the views from initView. The phone text opens a confirm
 * dialog that places a call, and the booking button forwards the same coach to
 * JiaolianConfirmOrderActivity.
 */
package com.alnerex.sportmanager.jiaolian.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.order.activity.JiaolianConfirmOrderActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.view.RollViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练详情页面
 *
 */
public class JiaoLianDetailActivity extends SaiShiBaseActivity{

	/**viewpager布局*/
	private View mViewPagerView;
	/**轮播图布局*/
	private RelativeLayout mRelViewPager;
	/**圆点的列表*/
	private List<View> dots = new ArrayList<View>();
	/**滚动视图标题*/
	private TextView mViewpager_title;
	/**放置viewpager和dots*/
	private LinearLayout mLLViewpager,mLLDots;
	/**
	 * Parallel to titles: each image URL has one title, always the coach name, and initDot makes
	 * one dot per entry.
	 */
	private List<String> imageUrl = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	
	/**
	 * Assigned only in requestData; every display and click handler reads it afterwards.
	 */
	private JiaolianBean.Jiaolian result;
	private RadioGroup radiogroup;
	private TextView tv_jiaolian_jianjie;
	private RadioButton rb_changdi, rb_fuwu, rb_jiaotong;
	
	private TextView mJL_name;
	private TextView mJL_age;
	private TextView mJL_phones;
	private TextView mJL_changzhu;
	private TextView mJL_Price;
	private Button mBtn_yuding;
	private TextView mJiaolian_kecheng;
	
	private int limit = 0;
	
	@Override
	public View initView() {
		mTitle.setText("教练详情");
		mViewPagerView = layoutInflater.inflate(R.layout.layout_viewpager, null);
		mLLDots = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_dots);
		mLLViewpager = (LinearLayout) mViewPagerView.findViewById(R.id.ll_viewpager_viewpager);
		mViewpager_title = (TextView) mViewPagerView.findViewById(R.id.tv_viewpager_title);
		View view = layoutInflater.inflate(R.layout.activity_jiaolian_detail, null);
		mRelViewPager = (RelativeLayout) view.findViewById(R.id.relviewpager);
		// Puts the carousel block inside the detail layout's relviewpager container.
		mRelViewPager.addView(mViewPagerView);
		radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		rb_changdi = (RadioButton) view.findViewById(R.id.rb_changdi);
		rb_fuwu = (RadioButton) view.findViewById(R.id.rb_fuwu);
		rb_jiaotong = (RadioButton) view.findViewById(R.id.rb_jiaotong);
		tv_jiaolian_jianjie = (TextView) view
				.findViewById(R.id.tv_jiaolian_jianjie);
		// The ids decide where each value appears, for example the name goes into
		// iv_jiaolian_address and the price into distance.
		mJL_name = (TextView)view.findViewById(R.id.iv_jiaolian_address);
		mJL_age = (TextView)view.findViewById(R.id.et_jiaolian_address);
		mJL_phones = (TextView)view.findViewById(R.id.tv_jiaolian_tel);
		mJL_changzhu = (TextView)view.findViewById(R.id.et_jiaolian_changzhu);
		mJL_Price = (TextView)view.findViewById(R.id.distance);
		mBtn_yuding = (Button)view.findViewById(R.id.btn_yuding);
		mJiaolian_kecheng = (TextView)view.findViewById(R.id.title);
		// Checked before initData registers the listener, so this does not fire it; initData sets
		// the first tab's text itself.
		radiogroup.check(rb_changdi.getId());
		return view;
	}

	@Override
	public void initData() {
		// Must come first, since it assigns result, which the following lines read.
		requestData();
		mJL_name.setText(result.getItemName());
		// The count is shown with "后" appended, so 90 displays as "90后".
		mJL_age.setText(result.getItemYardCount()+"后");
		mJL_changzhu.setText(result.getItemAddress());
		mJL_Price.setText(result.getItemNewPrice());
		if(rb_changdi.isChecked())
			tv_jiaolian_jianjie.setText(result.getItemArearInfo());
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab shows its own field of result: area info, service info or traffic info.
				if (checkedId == rb_changdi.getId()) {
					tv_jiaolian_jianjie.setText(result.getItemArearInfo());
				} else if (checkedId == rb_fuwu.getId()) {
					tv_jiaolian_jianjie.setText(result.getItemServiceInfo());
				} else if (checkedId == rb_jiaotong.getId()) {
					tv_jiaolian_jianjie.setText(result.getItemTrafficInfo());
				}
			}
		});
		/** 界面电话点击事件 */
		mJL_phones.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(JiaoLianDetailActivity.this);
				builder.setMessage("是否确认联系教练?");
				// The confirm label sits on the negative button and triggers the call. 取消 uses the
				// positive slot with no listener, so it only dismisses the dialog.
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL dials immediately and needs the CALL_PHONE permission. The
						// number is fixed and does not come from result.
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel://000-55501234"));
						startActivity(intent);
					}
				});
				builder.setPositiveButton("取消", null);
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
		/**预订按钮点击事件*/
		mBtn_yuding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JiaoLianDetailActivity.this,JiaolianConfirmOrderActivity.class);
				intent.putExtra("jiaolian", result);
				startActivity(intent);
			}
		});
	}
	
	private void requestData() {
		result = (JiaolianBean.Jiaolian) getIntent().getSerializableExtra("jiaolian");
		// With no image string, a single default image under BaseUrl is shown. Otherwise the
		// string is split on commas, so "a.jpg,b.jpg" yields BaseUrl+"a.jpg" and BaseUrl+"b.jpg",
		// with two titles and, later, two dots.
		if (TextUtils.isEmpty(result.getItemImagesUrl())) {
			imageUrl.add(BaseUrl+"upload/itemIcon/jiaolian/coach01.jpg");
			titles.add(result.getItemName());
			initViewPager();
		} else if (!TextUtils.isEmpty(result.getItemImagesUrl())){
			String[] split = result.getItemImagesUrl().split(",");
			imageUrl.clear();
			titles.clear();
			for (int i = 0; i < split.length; i++) {
				imageUrl.add(BaseUrl+split[i]);
				titles.add(result.getItemName());
			}
			initViewPager();
		}
	}
	
	/**
	 * 对viewpager进行初始化
	 */
	private void initViewPager(){
		// Dots must exist before the pager is built, because RollViewpager receives the dots list.
		initDot();
		RollViewpager pager = new RollViewpager(this,dots);
		pager.setImageUrl(imageUrl);
		pager.setTitle(titles,mViewpager_title);
		pager.roll();
		// Clearing first means a repeated call replaces the carousel instead of stacking a second
		// one.
		mLLViewpager.removeAllViews();
		mLLViewpager.addView(pager);
	}
	
	/**
	 * 对轮播图上的小点进行初始化
	 */
	public void initDot() {
		// Clearing both keeps the dot views and the dots list equal in count to imageUrl.
		mLLDots.removeAllViews();
		dots.clear();
		for (int i = 0; i < imageUrl.size(); i++) {
			View dot = new View(this);
			// The first dot starts focused, matching the first image.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			}else{
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			// LayoutParams sizes are in pixels, so each dot is 6×6 px with a 6 px gap on its
			// right.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
			params.setMargins(0, 0, 6, 0);
			mLLDots.addView(dot,params);
			dots.add(dot);
		}
	}
}
