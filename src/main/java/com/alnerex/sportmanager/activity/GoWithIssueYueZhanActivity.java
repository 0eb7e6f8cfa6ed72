/*
 * Collects a new group outing from a form and posts it with at most one camera photo. Spinner and
 * radio listeners, the date and time pickers and the camera result each write fields, and fillData
 * reads those fields only when the publish button is pressed. Photos are taken with the camera
 * into the cache folder, listed in the grid through picPaths, and the first one is compressed in
 * place and uploaded. A reply with resultStatus 1 opens the outing list and closes this form; any
 * other status shows the server's message.
 */
package com.alnerex.sportmanager.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.MomentPublishImagesAdapter2;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.net.HttpResultClient;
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

public class GoWithIssueYueZhanActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private EditText et_title;
	private EditText et_people_number;
	private EditText et_total_cost;
	private Button btn_release;
	private Spinner sn_xiangmu;//项目选择
	private Spinner sn_changguan;//场馆选择
	TextView sn_time;
	ImageView iv_back;//返回图标
	private String mTitle;//发布的标题
	private String mProName;//项目名字
	private String mChangguanName;//场馆
	private String mTime;//选择聚会日期
	private String mPersonCount;//参加聚会人数
	private String mTotalPrice;//聚会需要费用
	private String[] proNameArr;//项目名字数组
	private String[] changguanArr;
	/**
	 * Locale date-time format, used only for the text shown on sn_time.
	 */
	DateFormat fmtDateAndTime=DateFormat.getDateTimeInstance();//获取年月日和时分再设置
	/**
	 * Starts at the moment the form is created; the pickers overwrite only the fields they set, so
	 * an unpicked time keeps the creation-time hour and minute.
	 */
	Calendar dateAndTime=Calendar.getInstance();
	/**
	 * Starts at 1, the code the AA button sets, so leaving the radio group untouched sends 1.
	 */
	private int mPay = 1;//付款方式
	private RadioGroup radiogroup;
	private RadioButton rb_AA_pay;
	private RadioButton rb_start_pay;
	private RadioButton rb_loser_pay;
	private boolean enablePost = true;
	private File photoFile;
	private String photoPath;
	private ArrayList<String> absPicPaths; //本地绝对路径
	private ArrayList<String> picPaths;
	private MomentPublishImagesAdapter2 gridAdapter;
	private List<String> uploadedPicPaths;	//上传完成后的图片路径
	private GridView imagesGridView;
	private String content;
	private final int REQUEST_CODE_SELECT_PICTURE = 0x0200;
	/**
	 * Replies with this code carry an edited list of images back in "imgPaths".
	 */
	private final int REQUEST_CODE_PREVIEW_PICTURE = 0x0300;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_gowith_issue_yuezhan);
		et_title = (EditText) findViewById(R.id.et_title);
		et_people_number = (EditText) findViewById(R.id.et_people_number);
		et_total_cost = (EditText) findViewById(R.id.et_total_cost);
		btn_release = (Button) findViewById(R.id.btn_issue);
		sn_xiangmu = (Spinner) findViewById(R.id.sn_xiangmu);
		sn_changguan = (Spinner) findViewById(R.id.sn_changguan);
		
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		rb_AA_pay = (RadioButton) findViewById(R.id.rb_AA_pay);
		rb_start_pay = (RadioButton) findViewById(R.id.rb_start_pay);
		rb_loser_pay = (RadioButton) findViewById(R.id.rb_loser_pay);
		imagesGridView = (GridView) findViewById(R.id.moment_publish_images);
		
	}

	@Override
	protected void setData() {
		// The listeners set here include btn_release, found in initView, so the views must be
		// bound before this runs.
		getClickEvent();
		
		
		proNameArr = getResources().getStringArray(R.array.select_changguan_type);
		sn_xiangmu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position indexes the string array, so the spinner's entries must
				// come in the same order as select_changguan_type.
				mProName = proNameArr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	changguanArr = getResources().getStringArray(R.array.select_changguan_name);
		sn_changguan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mChangguanName = changguanArr[position];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps AA to 1, the start option to 2 and the loser option to 5; any other checked
				// id leaves mPay as it was.
				if (checkedId == rb_AA_pay.getId()) {
					mPay = 1;
					ToastUtils.showToast(getApplicationContext(),mPay+"");
				}else if (checkedId == rb_start_pay.getId()) {
					mPay = 2;
				}else if (checkedId == rb_loser_pay.getId()) {
					mPay = 5;
				}
				
			}
		});
		picPaths = new ArrayList<String>();
		absPicPaths = new ArrayList<String>();
		// The adapter gets the very list that onActivityResult appends to, so notifyDataSetChanged
		// there shows new photos.
		gridAdapter = new MomentPublishImagesAdapter2(this, picPaths);
		imagesGridView.setAdapter(gridAdapter);
		imagesGridView.setOnItemClickListener(this);
	
	}

	private void getClickEvent() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		sn_time = (TextView) findViewById(R.id.sn_time);
		sn_time.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_release.setOnClickListener(this);
		
	}
	
	private void updateLabel() {//显示所选日期时间，并保存提交用的格式
		// The locale text goes to the label, then mTime is overwritten with the "yyyy-MM-dd
		// HH:mm:ss" text that is sent to the server.
		mTime = fmtDateAndTime.format(dateAndTime.getTime());
		sn_time.setText(mTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			mTime = sdf.format(dateAndTime.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
     }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.iv_back:
			finish();
			break;
		//选择日期	
		case R.id.sn_time:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {//日期
	            @Override
	            public void onDateSet(DatePicker view, int year, int monthOfYear,
	                    int dayOfMonth) {
	            	dateAndTime.set(Calendar.YEAR,year);
	            	// The picker's month is zero-based, the same as Calendar.MONTH, so it is
	            	// stored unchanged.
	            	dateAndTime.set(Calendar.MONTH, monthOfYear);
	            	dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	            	updateLabel();
	            }
	        };
	        TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {//时间
	    		
	    		@Override
	    		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	    			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	            	dateAndTime.set(Calendar.MINUTE, minute);
	            	// Each picker updates the label on its own, so choosing only the time still
	            	// sets mTime.
	            	updateLabel();
	    			
	    		}
	    	};
	    	// Both dialogs open from one tap and each writes only its own calendar fields into the
	    	// shared dateAndTime.
	    	new TimePickerDialog(this, timeListener, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
			new DatePickerDialog(this, dateListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		//发布
		case R.id.btn_issue:
			fillData();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 发布约战信息
	 */
	private void  fillData() {
			// People count and cost must be plain integers: other text asks to be corrected. Logged
			// out, the empty user id is sent and the server's refusal shows. Without a photo the
			// entry is sent without one. mTime stays null until a date or time is picked.
			mTitle = et_title.getText().toString().trim();//标题
			mPersonCount = et_people_number.getText().toString().trim();//人数
			mTotalPrice = et_total_cost.getText().toString().trim();//费用
			RequestParams params = new RequestParams();
			 params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
			 params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
			 params.put("togetherType", 1);
			 try {
				// An empty field, "12.5" or a value past 2147483647 all throw here and stop before
				// anything is sent; "10" is sent as 10.
				params.put("togetherCount", Integer.parseInt(mPersonCount));
				params.put("togetherPayMoney", Integer.parseInt(mTotalPrice));
			} catch (NumberFormatException e) {
				ToastUtils.showToast(getApplicationContext(), "请填写正确的人数和费用");
				return;
			}
			 // mTime holds the "yyyy-MM-dd HH:mm:ss" text that updateLabel stored.
			 params.put("togetherUseTime", mTime);
			 params.put("togetherName", mTitle);
			 params.put("togetherDescription", "");
			 // The item id is always sent as 1, next to the chosen payment code.
			 params.put("togetherItemInfoID", 1);
			 params.put("togetherPayMoneySourceType", mPay);
			 // The compressed bitmap is written back over the original file, so the upload carries
			 // the compressed version. Only the first photo still listed (picPaths holds "file://" +
			 // path) is sent.
			 if (!picPaths.isEmpty()) {
				String picPath = picPaths.get(0).substring("file://".length());
				Bitmap bitmap = ImgCompress.getimage(picPath);
				ImgCompress.saveBitmap2file(bitmap, picPath);
				try {
					params.put("togetherPics", new File(picPath));
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				}
			}
			HttpResultClient.post(Constant.URL_JIEBAN, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String string = new String(responseBody);
							AccountBean bean = JSON.parseObject(string,
									AccountBean.class);
							if (bean.getResultStatus() == 1) {

								ToastUtils.showToast(getApplicationContext(),
										"创建成功!");
								Intent intent = new Intent(
										getApplicationContext(),
										GoWithActivity.class);
								// Finishing after opening the list means Back does not return to
								// this filled form.
								startActivity(intent);
								finish();

							} else {
								ToastUtils.showToast(getApplicationContext(),
										bean.getResultInfo());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

						}
					});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a tap on the position just past the listed photos opens the picker; with two photos
		// that is position 2.
		if (position == picPaths.size()) {
				showPicSelectDialog();
		}

		
	}
	
	/**
	 * 显示选择请图片方式的对话框
	 */
	private void showPicSelectDialog() {
		// The sheet offers a single item, taking a photo.
		ActionSheetDialog ad = new ActionSheetDialog(this)
				.addSheetItem("拍照选择", sheetListener)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true);
		ad.show();
	}

	ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {

		@Override
		public void onClick(int which) {
			switch (which) {
			case 1:
			case 2:
				// The current time in milliseconds names the file, and it is kept in photoFile so
				// onActivityResult can find it after the camera returns.
				photoPath = Constant.BASE_CACHE + "/upload/"
						+ System.currentTimeMillis() + ".png";
				photoFile = new File(photoPath);
				PhotoUtil.takePhoto(GoWithIssueYueZhanActivity.this, photoFile);
				break;
			default:
				break;
			}
		}

	};	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataIn) {
		super.onActivityResult(requestCode, resultCode, dataIn);		
		
		// Cancelled or failed results are ignored, so the photo lists stay unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case PhotoUtil.REQUEST_TAKE_PHOTO:
			// A photo is listed only if its file exists when the camera returns.
			if (photoFile != null && photoFile.exists()) {
				String path = "file://" + photoFile.getAbsolutePath();
				picPaths.add(path);
				absPicPaths.add(photoFile.getAbsolutePath());
				gridAdapter.notifyDataSetChanged();
			}		
			break;
		case REQUEST_CODE_PREVIEW_PICTURE:
			if (dataIn != null) {
				// The preview reply replaces picPaths outright and the adapter is given that new
				// list.
				picPaths = dataIn.getStringArrayListExtra("imgPaths");
				gridAdapter.updateData(picPaths);		//刷新适配器
			}			
			break;
		default:
			break;
		}
	}
}
