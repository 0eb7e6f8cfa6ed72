/*
 * Collects a challenge post's title, headcount, cost, venue, time, payment mode, description and
 * an optional camera photo, and sends them in one POST request. The time comes from a date dialog
 * and a time dialog that both write into one Calendar, and updateLabel turns it into mTime. Photos
 * go from sheetListener through the camera into onActivityResult, which appends them to picPaths,
 * the list the grid adapter shows. fillData runs on the release button, reads every field at that
 * moment and posts; before then only the 10-character title cap is enforced.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.MomentPublishImagesAdapter2;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.ImgCompress;
import com.alnerex.sportmanager.util.PhotoUtil;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.ActionSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * Form for posting a 约战 entry. It sends togetherType 2 with a single photo to Constant.URL_JIEBAN,
 * then opens YuezhanListActivity when the server reports success.
 */
public class YuezhanAddActivity extends SaiShiBaseActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	private Button btn_release;
	private GridView imagesGridView;
	private ArrayList<String> picPaths;
	private MomentPublishImagesAdapter2 gridAdapter;
	private final int REQUEST_CODE_SELECT_PICTURE = 0x200;
	/**
	 * Request code for a preview screen whose result carries the kept photos under "imgPaths";
	 * onActivityResult replaces the whole list with that result.
	 */
	private final int REQUEST_CODE_PREVIEW_PICTURE = 0x300;

	private EditText et_title, et_people_number, et_total_cost;

	private EditText et_jieban_desc;

	private String content;

	private EditText sn_xiangmu, sn_changguan;

	private TextView sn_time;

	/**
	 * Time sent as togetherUseTime. It stays null until a picker callback fires, and after
	 * updateLabel it holds the fixed server pattern, not the on-screen text.
	 */
	private String mTime;

	/**
	 * Locale-dependent format, used only for the label shown in sn_time.
	 */
	DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	/**
	 * Shared by both picker callbacks, so picking a date keeps the last chosen hour and minute,
	 * and the reverse; it starts at the current moment.
	 */
	Calendar dateAndTime = Calendar.getInstance();

	private String mJiebanTitle;

	private String mPersonCount;

	private String mTotalPrice;

	private String desc;// 描述

	private String mProName;// 项目名称

	private String mChangguanName;// 场馆名称

	private ArrayList<String> absPicPaths;

	private List<String> uploadedPicPaths;

	/**
	 * Kept across the camera round trip so onActivityResult can check the file the camera was told
	 * to write.
	 */
	private File photoFile;

	private String photoPath;

	ImageView iv_back;
	private RadioGroup radiogroup;
	private RadioButton rb_AA_pay, rb_start_pay, rb_loser_pay;
	/**
	 * Payment mode sent as togetherPayMoneySourceType. The default 1 matches the AA button, and
	 * the radio listener maps the other two buttons to 2 and 5.
	 */
	private int mPay = 1;// 1--AA 2--我付 5--输家付

	private boolean enablePost = true;
	/**
	 * 拍照选择
	 */
	ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			// Indices 1 and 2 both open the camera; any other index does nothing.
			switch (which) {
			case 1:
			case 2: {
				// The millisecond timestamp gives each capture its own file name, so a second
				// photo doesn't overwrite the first.
				photoPath = Constant.BASE_CACHE + "/upload/"
						+ System.currentTimeMillis() + ".png";
				photoFile = new File(photoPath);
				PhotoUtil.takePhoto(YuezhanAddActivity.this, photoFile);
			}
				break;
			}
		}
	};

	@Override
	public View initView() {
		mTitle.setText("我要约战");
		View view = layoutInflater.inflate(R.layout.activity_yuezhan_add, null);
		et_title = (EditText) view.findViewById(R.id.et_title);
		et_people_number = (EditText) view.findViewById(R.id.et_people_number);
		et_total_cost = (EditText) view.findViewById(R.id.et_total_cost);
		btn_release = (Button) view.findViewById(R.id.btn_issue);
		sn_xiangmu = (EditText) view.findViewById(R.id.sn_xiangmu);
		sn_changguan = (EditText) view.findViewById(R.id.sn_changguan);
		sn_time = (TextView) view.findViewById(R.id.sn_time);
		et_jieban_desc = (EditText) view.findViewById(R.id.et_jiebandesc);
	
		imagesGridView = (GridView) view.findViewById(R.id.moment_publish_images);
		radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		rb_AA_pay = (RadioButton) view.findViewById(R.id.rb_AA_pay);
		rb_start_pay = (RadioButton) view.findViewById(R.id.rb_start_pay);
		rb_loser_pay = (RadioButton) view.findViewById(R.id.rb_loser_pay);
	

		
		sn_time.setOnClickListener(this);
		et_title.addTextChangedListener(textwatcher);
		// Both lists are created before the adapter, which is handed picPaths and displays it.
		picPaths = new ArrayList<String>();
		absPicPaths = new ArrayList<String>();
		gridAdapter = new MomentPublishImagesAdapter2(this, picPaths);
		imagesGridView.setAdapter(gridAdapter);
		btn_release.setOnClickListener(this);
		imagesGridView.setOnItemClickListener(this);

		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == rb_AA_pay.getId()) {
							mPay = 1;
							ToastUtils.showToast(getApplicationContext(),
									mPay+"");
						} else if (checkedId == rb_start_pay.getId()) {
							mPay = 2;
						} else if (checkedId == rb_loser_pay.getId()) {
							mPay = 5;
						}
					}
				});
		return view;

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both dialogs open together. Each writes its part into dateAndTime and refreshes the
		// label, so the result combines whichever of the two the user confirms.
		case R.id.sn_time:
			DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					dateAndTime.set(Calendar.YEAR, year);
					dateAndTime.set(Calendar.MONTH, monthOfYear);
					dateAndTime.set(Calendar.DATE, dayOfMonth);
					updateLabel();
				}
			};

			TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
					dateAndTime.set(Calendar.MINUTE, minute);
					updateLabel();
				}
			};
			new TimePickerDialog(YuezhanAddActivity.this, t,
					dateAndTime.get(Calendar.HOUR_OF_DAY),
					dateAndTime.get(Calendar.MINUTE), true).show();
			new DatePickerDialog(YuezhanAddActivity.this, d,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();

			break;

		case R.id.btn_issue:
			fillData();
			break;
		}

	}

	private void updateLabel() {
		// The label shows the locale format, then mTime is overwritten with "yyyy-MM-dd HH:mm" so
		// the server gets a fixed pattern whatever the device locale.
		mTime = fmtDateAndTime.format(dateAndTime.getTime());
		sn_time.setText(mTime);
		
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		try {
			mTime = sdf.format(dateAndTime.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the form and posts it. Count and cost must be whole numbers, because they go through
	 * Integer.parseInt: other text asks to be corrected. Logged out, the empty userid is sent and
	 * the server's refusal shows.
	 */
	private void fillData() {
		mJiebanTitle = et_title.getText().toString().trim();
		mPersonCount = et_people_number.getText().toString().trim();
		mTotalPrice = et_total_cost.getText().toString().trim();
		desc = et_jieban_desc.getText().toString().trim();
		String address = sn_changguan.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("togetherType", 2);
		// Example: count "4" and cost "120" are sent as ints 4 and 120. An empty field or "12.5"
		// throws, shows the toast and returns before anything is posted.
		try {
			params.put("togetherCount", Integer.parseInt(mPersonCount));
			params.put("togetherPayMoney", Integer.parseInt(mTotalPrice));
		} catch (NumberFormatException e) {
			ToastUtils.showToast(getApplicationContext(), "请填写正确的人数和费用");
			return;
		}
		params.put("togetherUseTime", mTime);
		params.put("togetherName", mJiebanTitle);
		params.put("togetherDescription", desc);
		// The item ID is fixed at 1, while the venue text from sn_changguan is sent as
		// togetherItemInfoName.
		params.put("togetherItemInfoID", 1);
		params.put("togetherPayMoneySourceType", mPay);
		params.put("togetherItemInfoName", address);

		// Only the first photo still listed (picPaths holds "file://" + path) is uploaded, when
		// there is one. It is compressed and written back to its own path before being attached.
		if (!picPaths.isEmpty()) {
			String picPath = picPaths.get(0).substring("file://".length());
			Bitmap bitmap = ImgCompress.getimage(picPath);
			ImgCompress.saveBitmap2file(bitmap, picPath);
			// If the file can't be opened, the trace is printed and the post still goes out
			// without a photo.
			try {
				params.put("togetherPics", new File(picPath));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		HttpResultClient.post(Constant.URL_JIEBAN,  params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						// The reply is read as an AccountBean. Only resultStatus 1 counts as
						// success; anything else shows the server's resultInfo text and keeps the
						// form open.
						AccountBean bean = JSON.parseObject(response,
								AccountBean.class);
						if (bean.getResultStatus() == 1) {
							ToastUtils.showToast(getApplicationContext(),
									"创建成功!");
							// 主动刷新
							Intent intent = new Intent(
									getApplicationContext(),
									YuezhanListActivity.class);
							// A new list screen is opened and this form is finished, so it leaves
							// the back stack.
							startActivity(intent);
							finish();
						} else {
							ToastUtils.showToast(getApplicationContext(),
									bean.getResultInfo());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the cell at index picPaths.size(), just past the last photo, opens the picker; e.g.
		// with one photo, position 1 does and position 0 doesn't.
		if (position == picPaths.size()) {
			showPicSelectDialog();
		}

	}

	private void showPicSelectDialog() {
		ActionSheetDialog ad = new ActionSheetDialog(this)
				.addSheetItem("拍照选择", sheetListener).setCancelable(true)
				.setCanceledOnTouchOutside(true);
		ad.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that aren't RESULT_OK are ignored, so a cancelled capture leaves picPaths
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PhotoUtil.REQUEST_TAKE_PHOTO:
				// The exists check drops captures where the camera wrote no file.
				if (photoFile != null && photoFile.exists()) {
					String path = "file://" + photoFile.getAbsolutePath();
					picPaths.add(path);
					absPicPaths.add(photoFile.getAbsolutePath());
					gridAdapter.notifyDataSetChanged();
				}
				break;
			case REQUEST_CODE_PREVIEW_PICTURE:
				if (data != null) {
					picPaths = data.getStringArrayListExtra("imgPaths");
					gridAdapter.updateData(picPaths);
				}
				break;
			}
		}
	
	}

	/**
	 * Maximum title length in characters, enforced by textwatcher.
	 */
	private int Length = 10;// 设置你最多可以输入的字数
	private TextWatcher textwatcher = new TextWatcher() {
		private CharSequence str;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the current text for afterTextChanged to measure.
			str = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_title.getSelectionStart();
			editEnd = et_title.getSelectionEnd();
			// Past the limit, the character just before the cursor is deleted and the text is set
			// again; e.g. typing an 11th character at the end gives editStart 11 and deletes the
			// range 10 to 11.
			if (str.length() > Length) {
				Toast.makeText(YuezhanAddActivity.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_title.setText(s);
				et_title.setSelection(tempSelection);
			}
		}
	};
}
