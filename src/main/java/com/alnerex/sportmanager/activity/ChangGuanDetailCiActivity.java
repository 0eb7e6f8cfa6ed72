/*
 * Shows one venue's detail and lets the user book or call it. initView binds the views and reads
 * the venue id. setData then starts the detail request by that id, reads the venue summary passed
 * as "changguan", and wires the tab group and the booking button. When the response has
 * resultStatus 1, fillData fills the text fields, sets the rating, selects the area tab and loads
 * the image. The phone row asks for confirmation before calling the number shown.
 */
package com.alnerex.sportmanager.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.bean.VenueDetailBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.order.activity.PayBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

public class ChangGuanDetailCiActivity extends PayBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_score;
	private TextView tv_adress;
	private TextView tv_phone;
	private TextView tv_type;
	private Button mBtn_yuyue;
	private RatingBar mRatingBar_score;
	private TextView tv_old_price;
	private ImageView iv_changguan_buy_now;
	private RelativeLayout rl_phone;

	private ImageView iv_image;

	private RadioGroup radiogroup;

	private RadioButton rb_changdi;

	private RadioButton rb_fuwu;

	private RadioButton rb_jiaotong;
	private TextView tv_now_price;

	private FrameLayout mFrameLayout;

	private ProgressBar mProgressBar;

	private TextView mPb_text;
	DisplayImageOptions options;

	/**
	 * Venue id from the "id" extra, or 0 when it is absent. It is the only key sent with the
	 * detail request.
	 */
	private int mId;
	/**
	 * The shared loader instance. fillData uses it with the list display options.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_detail_ci);
		//创建DisplayImageOptions对象
		options = Options.getListOptions();
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		rb_changdi = (RadioButton) findViewById(R.id.rb_changdi);
		rb_fuwu = (RadioButton) findViewById(R.id.rb_fuwu);
		rb_jiaotong = (RadioButton) findViewById(R.id.rb_jiaotong);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_title = (TextView) findViewById(R.id.title);
		tv_score = (TextView) findViewById(R.id.distance);
		tv_adress = (TextView) findViewById(R.id.et_changguan_address);
		tv_phone = (TextView) findViewById(R.id.et_changguan_phone);
		tv_type = (TextView) findViewById(R.id.tv_changguan_typ_one);
		mBtn_yuyue = (Button) findViewById(R.id.btn_yuyue);
		mRatingBar_score = (RatingBar) findViewById(R.id.iv_xing_image);
		tv_introduce = (TextView) findViewById(R.id.tv_changguan_jianjie);

		rl_phone = (RelativeLayout) findViewById(R.id.changguan_phone);
		rl_phone.setOnClickListener(this);
		mId = getIntent().getIntExtra("id", 0);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * Last parsed detail response, read by the tab listener. It stays null until a response has
	 * been parsed.
	 */
	VenueDetailBean mBean;
	private TextView tv_introduce;
	@Override
	protected void setData() {
		// The detail is fetched by id, while the booking button uses the summary passed in.
		// Booking therefore works even before the detail arrives.
		requestChangguanData();
		final HotGymBean.Data data = (HotGymBean.Data) getIntent().getSerializableExtra("changguan");
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab swaps the introduction text for the area, service or traffic info of
				// the loaded detail in mBean. Before it has loaded, or when its request failed,
				// there is none to show.
				if(mBean==null||mBean.getResultInfo()==null){
					return;
				}
				if(checkedId==rb_changdi.getId()){
					tv_introduce.setText(mBean.getResultInfo().getItemArearInfo());
				}else if(checkedId==rb_fuwu.getId()){
					tv_introduce.setText(mBean.getResultInfo().getItemServiceInfo());
				}else if(checkedId==rb_jiaotong.getId()){
					tv_introduce.setText(mBean.getResultInfo().getItemTrafficInfo());
				}
			}
		});
		mBtn_yuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangGuanDetailCiActivity.this,ConfirmOrderActivity.class);
				// Forwards the summary from the list screen, not the fetched detail, to order
				// confirmation.
				intent.putExtra("changguan", data);
				startActivity(intent);
			}
		});
	}

	private void requestChangguanData() {
		RequestParams params = new RequestParams();
		params.put("itemInfoID", mId);
		HttpResultClient.post(Constant.URL_CHANGGUAN_DETAILS, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				// mBean is stored before the status check, so the tabs can read a response whose
				// status is not 1, as long as its resultInfo is non-null.
				mBean = JSON.parseObject(json, VenueDetailBean.class);
				// Only status 1 fills the screen. Any other value shows an error toast and leaves
				// the fields as they were.
				if(mBean.getResultStatus()==1){
					fillData(mBean);
				}else{
					ToastUtils.showToast(getApplicationContext(), "请求数据异常!");
				}
			}
		});
	}

	protected void fillData(VenueDetailBean bean) {
		String itemAvgScore = bean.getResultInfo().getItemAvgScore();
		// The average score arrives as a string and must parse as a number. For example, "4.5"
		// gives a rating of 4.5 with the same text beside it. A null or non-numeric string throws
		// before any field is set.
		double score = Double.parseDouble(itemAvgScore);
		mRatingBar_score.setRating((float) score);
		tv_title.setText(bean.getResultInfo().getItemName());
		tv_score.setText(itemAvgScore);
		tv_adress.setText(bean.getResultInfo().getItemAddress());
		tv_phone.setText(bean.getResultInfo().getItemFixPhones());
		tv_type.setText(bean.getResultInfo().getItemPointKey());
		// Starts on the area tab and its text, whichever tab was picked before the detail came.
		rb_changdi.setChecked(true);
		tv_introduce.setText(bean.getResultInfo().getItemArearInfo());
		//图片
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT
				+ bean.getResultInfo().getItemImageUrl(), iv_image,
				options);
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens the venue list with no extras; other positions do nothing.
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(this, ChangGuanListActivity.class);
			startActivity(intent);
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changguan_phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否确认联系场馆?");
			// The confirm label and the call action sit on the negative button. The cancel label
			// is on the positive button, whose null listener only closes the dialog.
			builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dials whatever the phone field shows, which is the itemFixPhones text once
					// fillData has run. ACTION_CALL starts the call without the dialer screen, so
					// this dialog is the only confirmation step.
					Intent intentDial = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + tv_phone.getText()));
					startActivity(intentDial);
				}
			});
			builder.setPositiveButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

}
