/*
 * Shows five labelled, colour-coded service tiles and sends every tile tap to one onClick, which
 * answers each of the five ids with the same notice toast. initData is empty because the screen
 * makes no request.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.graphics.Color;
import android.view.View;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.FuwuAndMore;

public class FuwuActivity extends SaiShiBaseActivity implements View.OnClickListener{

	/**
	 * Tile views looked up from activity_fuwu by the ids mode1 to mode5; onClick switches on these
	 * same ids.
	 */
	private FuwuAndMore mode1;
	private FuwuAndMore mode2;
	private FuwuAndMore mode3;
	private FuwuAndMore mode4;
	private FuwuAndMore mode5;

	@Override
	public void initData() {
	}

	@Override
	public View initView() {
		mTitle.setText("服务");
		View layout=layoutInflater.inflate(R.layout.activity_fuwu, null);
		mode1 = (FuwuAndMore) layout.findViewById(R.id.mode1);
		mode2 = (FuwuAndMore) layout.findViewById(R.id.mode2);
		mode3 = (FuwuAndMore) layout.findViewById(R.id.mode3);
		mode4 = (FuwuAndMore) layout.findViewById(R.id.mode4);
		mode5 = (FuwuAndMore) layout.findViewById(R.id.mode5);
		
		mode1.setTvText("赛事策划");
		mode2.setTvText("场馆运营");
		mode3.setTvText("教练裁判");
		mode4.setTvText("企业团建");
		mode5.setTvText("其他");
		
		// Each tile gets its own colour from RGB components in the range 0 to 255; the last one is
		// a light grey.
		mode1.setViewBackground(Color.rgb(246, 182, 111));
		mode2.setViewBackground(Color.rgb(229, 111, 247));
		mode3.setViewBackground(Color.rgb(111, 246, 151));
		mode4.setViewBackground(Color.rgb(247, 250, 107));
		mode5.setViewBackground(Color.rgb(242, 242, 242));
		// Registration order does not matter, since a single listener tells the tiles apart by
		// view id.
		mode5.setOnClickListener(this);
		mode1.setOnClickListener(this);
		mode2.setOnClickListener(this);
		mode3.setOnClickListener(this);
		mode4.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// The five cases differ only in their id and all show the same message; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.mode1:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		case R.id.mode2:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		case R.id.mode3:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		case R.id.mode4:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		case R.id.mode5:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		default:
			break;
		}
	}
}
