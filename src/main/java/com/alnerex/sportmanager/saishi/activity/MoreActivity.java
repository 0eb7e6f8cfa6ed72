/*
 * Shows a static menu of five tiles, each with its own label and background colour, and handles
 * all their clicks in one onClick. Four tiles only show a toast saying the module is still in
 * development. mode4 opens an external web page through an implicit view Intent. There is no data
 * to load, so initData is empty.
 */
package com.alnerex.sportmanager.saishi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.FuwuAndMore;

public class MoreActivity extends SaiShiBaseActivity implements View.OnClickListener{

	private FuwuAndMore mode1;
	private FuwuAndMore mode2;
	private FuwuAndMore mode3;
	private FuwuAndMore mode4;
	private FuwuAndMore mode5;
	private RelativeLayout mRel_sxty;
	
	@Override
	public void initData() {
	}

	@Override
	public View initView() {
		mTitle.setText("更多");
		View view = layoutInflater.inflate(R.layout.activity_fuwu, null);
		mode1 = (FuwuAndMore) view.findViewById(R.id.mode1);
		mode2 = (FuwuAndMore) view.findViewById(R.id.mode2);
		mode3 = (FuwuAndMore) view.findViewById(R.id.mode3);
		mode4 = (FuwuAndMore) view.findViewById(R.id.mode4);
		mode5 = (FuwuAndMore) view.findViewById(R.id.mode5);
		mode1.setTvText("赛事众筹");
		mode2.setTvText("我要办比赛");
		mode3.setTvText("体育媒体推荐");
		mode4.setTvText("陕西省体育局");
		mode5.setTvText("更多内容敬请期待");
		// Colours are opaque RGB values; mode5 gets a near-white grey that sets it apart from the
		// four coloured tiles.
		mode1.setViewBackground(Color.rgb(246, 182, 111));
		mode2.setViewBackground(Color.rgb(229, 111, 247));
		mode3.setViewBackground(Color.rgb(111, 246, 151));
		mode4.setViewBackground(Color.rgb(247, 250, 107));
		mode5.setViewBackground(Color.rgb(242, 242, 242));
		// All five tiles share this activity as their listener, and onClick tells them apart by
		// view id.
		mode5.setOnClickListener(this);
		mode1.setOnClickListener(this);
		mode2.setOnClickListener(this);
		mode3.setOnClickListener(this);
		mode4.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The ids come from activity_fuwu, so they must match the ids of the five FuwuAndMore
		// views found in initView.
		switch(v.getId()){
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
			// ACTION_VIEW with an http URI lets the system pick an installed app, usually a
			// browser, to open the page outside this app.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.sxty.gov.cn/structure/index.html"));
			startActivity(intent);
			break;
		case R.id.mode5:
			ToastUtils.showToast(getApplicationContext(), "该模块正在开发中,请先使用其它模块");
			break;
		default:
		break;
		}
	}

}
