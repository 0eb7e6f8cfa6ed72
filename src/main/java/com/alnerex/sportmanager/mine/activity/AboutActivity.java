/*
 * Shows the 关于 page with two rows, each opening TiaokuanActivity with its own action string.
 * initView inflates the layout and makes this activity the click listener of both rows; initData
 * has nothing to load.
 */
package com.alnerex.sportmanager.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;

/**
 * 关于
 * 
 */
public class AboutActivity extends SaiShiBaseActivity implements
		View.OnClickListener {

	private RelativeLayout mRel_tiaokuan;
	private RelativeLayout mRel_yinsi;

	@Override
	public View initView() {
		mTitle.setText("关于");
		View view = layoutInflater.inflate(R.layout.activity_about, null);
		mRel_tiaokuan = (RelativeLayout) view.findViewById(R.id.rel_tiaokuan);
		mRel_yinsi = (RelativeLayout) view.findViewById(R.id.rel_yinsi);
		mRel_tiaokuan.setOnClickListener(this);
		mRel_yinsi.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.rel_tiaokuan:
			// TiaokuanActivity picks its page by the action
			Intent fuwu_intent = new Intent(this, TiaokuanActivity.class);
			fuwu_intent.setAction("fuwu");
			startActivity(fuwu_intent);
			break;
		case R.id.rel_yinsi:
			// Same target as the other row; only the action differs, so both rows share one
			// screen.
			Intent yinsi_intent = new Intent(this, TiaokuanActivity.class);
			yinsi_intent.setAction("yinsi");
			startActivity(yinsi_intent);
			break;

		default:
			break;
		}
	}

}
