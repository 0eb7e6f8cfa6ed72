/*
 * Shows one Healthy item handed over in the "healthy" extra. initView inflates the detail layout
 * and keeps its views, and initData then fills them, so initView has to run first. The radio group
 * switches the lower text between area, service and traffic info. Tapping the phone row starts a
 * call to the shown number. The book button forwards the same Healthy to
 * HealthyConfirmOrderActivity.
 */
package com.alnerex.sportmanager.healthy.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HealthyBean.Healthy;
import com.alnerex.sportmanager.order.activity.HealthyConfirmOrderActivity;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;

public class HealthyDetailActivity extends SaiShiBaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	private RadioGroup radiogroup;
	private RadioButton rb_changdi;
	private RadioButton rb_fuwu;
	private RadioButton rb_jiaotong;
	private ImageView iv_image;
	private TextView mTv_title;
	private TextView tv_score;
	private TextView tv_adress;
	private TextView tv_phone;
	private TextView tv_type;
	private RatingBar mRatingbar;
	private TextView tv_introduce;
	private RelativeLayout rl_phone;
	private Button mBtn_yuyue;
	private Healthy result;

	@Override
	public View initView() {
		View view = layoutInflater.inflate(R.layout.activity_xiuxian_detail,
				null);
		radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		rb_changdi = (RadioButton) view.findViewById(R.id.rb_changdi);
		rb_fuwu = (RadioButton) view.findViewById(R.id.rb_fuwu);
		rb_jiaotong = (RadioButton) view.findViewById(R.id.rb_jiaotong);

		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		mTv_title = (TextView) view.findViewById(R.id.title);

		tv_score = (TextView) view.findViewById(R.id.tv_avg_score);
		tv_adress = (TextView) view.findViewById(R.id.et_changguan_address);
		tv_phone = (TextView) view.findViewById(R.id.et_changguan_phone);

		tv_type = (TextView) view.findViewById(R.id.tv_changguan_typ_one);
		mRatingbar = (RatingBar) view.findViewById(R.id.iv_xing_image);
		tv_introduce = (TextView) view.findViewById(R.id.tv_changguan_jianjie);
		rl_phone = (RelativeLayout) view.findViewById(R.id.changguan_phone);
		mBtn_yuyue = (Button) view.findViewById(R.id.btn_yuyue);

		// Only the phone row uses this class's onClick; the book button gets its own listener in
		// initData.
		rl_phone.setOnClickListener(this);
		return view;

	}

	@Override
	public void initData() {
		// The launching intent must carry a Healthy under "healthy", as HealthActivity's list taps
		// provide.
		result = (Healthy) getIntent().getSerializableExtra("healthy");
		// mTitle is inherited, so the name appears both in the base header and in this layout's
		// title.
		mTitle.setText(result.getItemName());
		mTv_title.setText(result.getItemName());
		tv_adress.setText(result.getItemAddress());
		tv_phone.setText(result.getItemPhones());
		tv_type.setText(result.getItemPointKey());
		// The first text is the area info as plain text; choosing that radio later shows it parsed
		// as HTML.
		tv_introduce.setText(result.getItemArearInfo());

		String value = result.getItemAvgScore();
		// The score string must parse as a float. For example, "4.5" gives four and a half stars,
		// while a non-numeric value throws NumberFormatException.
		mRatingbar.setRating(Float.parseFloat(value));

		// The item's image path is appended to a fixed base URL.
		String url = Constant.URL_PIC_DEFAULT
				+ result.getItemImageUrl();

		imageLoader.displayImage(url, iv_image, options);
		radiogroup.setOnCheckedChangeListener(this);
		mBtn_yuyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HealthyDetailActivity.this,
						HealthyConfirmOrderActivity.class);
				intent.putExtra("healthy", result);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changguan_phone:
			// ACTION_CALL starts the call directly instead of opening the dialer; the number is
			// the text that initData set from getItemPhones.
			Intent intentDial = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + tv_phone.getText()));
			startActivity(intentDial);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Compares against the buttons' ids; an id matching none of the three leaves the text
		// unchanged.
		if (checkedId == rb_changdi.getId()) {
			// Only the area info goes through Html.fromHtml, so markup in it renders. Service and
			// traffic text is set as is.
			tv_introduce.setText(Html.fromHtml("<p>" + result.getItemArearInfo()
					+ "</p>"));
		} else if (checkedId == rb_fuwu.getId()) {
			tv_introduce.setText(result.getItemServiceInfo());
		} else if (checkedId == rb_jiaotong.getId()) {
			tv_introduce.setText(result.getItemTrafficInfo());
		}

	}
}
