/*
 * Base for the event sub-screens. onCreate inflates a shared title bar and content container, adds
 * a hidden no-data TextView, asks the subclass for its content through initView, then calls
 * initData, then wires the back button. Subclasses can rely on mTitle, layoutInflater, options and
 * textView being set before initView runs, and on their view being attached before initData runs.
 * A null from initView leaves only the no-data text in the container, still hidden.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

public abstract class SaiShiBaseActivity extends ActivityGroup {
	public TextView textView;
	// 提示文字的布局参数
	public RelativeLayout.LayoutParams Layout_params;
	private String resultInfo;
	// 头标题
	public TextView mTitle;
	// 标题上的返回按钮和分享按钮和添加按钮
	public ImageButton mImageBtn_back, mImageBtn_share, mImageBtn_add;
	// 第三方图片缓存库的实例
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Set in onCreate before initView is called, so subclasses can inflate with it.
	 */
	public LayoutInflater layoutInflater;
	// 子类页面所在的布局以及标题布局
	public RelativeLayout mBaseRel, mRel_title;

	// 图片加载的第三方库的参数
	public DisplayImageOptions options;
	// 筛选条件
	public String mFunction, mArea;

	// 服务器基础链接
	public String BaseUrl = Constant.URL_PIC_DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activity_saishibaseactivity);

		// 没有数据时显示的提示
		textView = new TextView(this);
		textView.setText("暂时没有这些数据哦");
		textView.setTextSize(18);
		// Starts hidden. Subclasses show it when a response has no data, as ShipinActivity does.
		textView.setVisibility(View.GONE);
		// 提示文字居中
		Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 构造imageloader的options参数规范
		options = Options.getListOptions();
		layoutInflater = LayoutInflater.from(this);
		// 标题栏的按钮

		mImageBtn_back = (ImageButton) findViewById(R.id.ivbtn_back);
		mImageBtn_share = (ImageButton) findViewById(R.id.ivbtn_share);
		mImageBtn_add = (ImageButton) findViewById(R.id.ivbtn_add);
		mRel_title = (RelativeLayout) findViewById(R.id.saishibaserel);
		// 分享按钮暂不显示
		mImageBtn_share.setVisibility(View.GONE);
		mTitle = (TextView) findViewById(R.id.tv_title);
		// 子类页面的容器
		mBaseRel = (RelativeLayout) findViewById(R.id.below_rel);
		// Added before the subclass view, so it sits beneath that view in drawing order.
		mBaseRel.addView(textView, Layout_params);
		// 返回子类书写的页面，直接add到容器下边
		View view = initView();
		// 子类没有页面时只显示提示文字
		if (view != null) {

			mBaseRel.addView(view);
		} else {
			// Clears the container and re-adds only the no-data text, so nothing else remains when
			// the subclass returns no view.
			mBaseRel.removeAllViews();
			mBaseRel.addView(textView, Layout_params);
		}
		// 子类填充数据
		initData();
		// 设置回退和分享的点击事件
		setClick();
	}

	// 回退和分享的点击设置
	private void setClick() {
		mImageBtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing first, then overriding the transition, plays the back animation pair
				// on leaving.
				SaiShiBaseActivity.this.finish();
				overridePendingTransition(R.anim.setup_pre_enter,
						R.anim.setup_pre_exit);

			}
		});
		mImageBtn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	// 子类填充数据

	public abstract void initData();

	// 子类返回要显示的View，并在这里注册点击事件
	public abstract View initView();

}
