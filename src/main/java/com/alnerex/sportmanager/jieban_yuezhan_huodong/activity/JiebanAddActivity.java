/*
 * Collects a new together entry from a form and posts it to Constant.URL_JIEBAN. Title, head
 * count, cost, venue name and description come from text fields; the time comes from a date dialog
 * and a time dialog that both write into one Calendar, which updateLabel formats once for the
 * label and once for the server; pictures come from the gallery or the camera into picPaths, which
 * a grid shows. fillData reads the form, sends the first listed picture compressed, and on a
 * resultStatus of 1 opens JiebanListActivity and closes this screen, otherwise it shows the
 * server's message.
 */
package com.alnerex.sportmanager.jieban_yuezhan_huodong.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.alnerex.sportmanager.view.SelectPicPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is its own click listener for the time label and the release button, and its own
 * item listener for the picture grid.
 */
public class JiebanAddActivity extends SaiShiBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText et_title;
	private EditText et_people_number;
	private EditText et_total_cost;
	private TextView sn_time;
	private EditText sn_changguan;
	private EditText sn_xiangmu;
	private Button btn_release;
	private EditText et_jieban_desc;
	/**
	 * Set when the camera is chosen, so the camera result can find the photo it wrote.
	 */
	private File photoFile;
	private String photoPath;
	private GridView imagesGridView;
	private List<String> uploadedPicPaths;
	private MomentPublishImagesAdapter2 gridAdapter;
	ImageView iv_back;
	private String mJiebanTitle, mPersonCount, mTotalPrice, mChangguanName, mProName;
	/**
	 * Medium date plus short time in the device locale; used only for the label text.
	 */
	DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	/**
	 * Starts at the current moment and is shared by both picker listeners; each changes only its
	 * own fields, so a date pick keeps the earlier time and the other way round.
	 */
	Calendar dateAndTime = Calendar.getInstance();
	/**
	 * Sent as togetherPayMoneySourceType; nothing here changes it from 1.
	 */
	private int mPay=1;
	/**
	 * Holds the server form "yyyy-MM-dd HH:mm:ss" after updateLabel; until a date or time is
	 * picked it is null when the form is sent.
	 */
	private String mTime;
	private ArrayList<String> picPaths;
	private ArrayList<String> absPicPaths;
	private String desc;
	private boolean enablePost = true;
	private final int REQUEST_CODE_SELECT_PICTURE = 1 << 9;
	/**
	 * 1 << 9 is 512, so this is 768. Both values differ from the request codes 1, 2 and
	 * 110 used below.
	 */
	private final int REQUEST_CODE_PREVIEW_PICTURE = REQUEST_CODE_SELECT_PICTURE + (1 << 8);

	@Override
	public void initData() {
		
	}

	@Override
	public View initView() {
		mTitle.setText("我要结伴");
		View inflate = layoutInflater.inflate(R.layout.activity_jieban_add, null);
		et_title = (EditText) inflate.findViewById(R.id.et_title);
		et_people_number = (EditText) inflate.findViewById(R.id.et_people_number);
		et_total_cost = (EditText) inflate.findViewById(R.id.et_total_cost);
		btn_release = (Button) inflate.findViewById(R.id.btn_issue);
		sn_xiangmu = (EditText) inflate.findViewById(R.id.sn_xiangmu);
		sn_changguan = (EditText) inflate.findViewById(R.id.sn_changguan);
		sn_time = (TextView) inflate.findViewById(R.id.sn_time);
		et_jieban_desc = (EditText) inflate.findViewById(R.id.et_jiebandesc);
		imagesGridView = (GridView) inflate.findViewById(R.id.moment_publish_images);
		
		sn_time.setOnClickListener(this);
		et_title.addTextChangedListener(textwatcher);
		
		picPaths = new ArrayList<String>();
		absPicPaths = new ArrayList<String>();
		gridAdapter = new MomentPublishImagesAdapter2(this, picPaths);
		imagesGridView.setAdapter(gridAdapter);
		btn_release.setOnClickListener(this);
		imagesGridView.setOnItemClickListener(this);
		
		return inflate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sn_time:
			DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					dateAndTime.set(Calendar.YEAR, year);
					// Calendar.MONTH and the picker's monthOfYear are both zero-based, so January
					// passes through as 0 unchanged.
					dateAndTime.set(Calendar.MONTH, monthOfYear);
					dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabel();
				}
			};

			TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
					dateAndTime.set(Calendar.MINUTE, minute);
					updateLabel();
				}
			};

			// Both dialogs open at once and either may be answered first, since each listener
			// stores only its own fields and refreshes the label.
			new TimePickerDialog(this, listener, dateAndTime.get(Calendar.HOUR_OF_DAY),
					dateAndTime.get(Calendar.MINUTE), true).show();
			new DatePickerDialog(this, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_issue:
			fillData();
			break;
		}
	}

	TextWatcher textwatcher = new TextWatcher() {

		private int editStart;
		private int editEnd;
		private CharSequence str;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			this.str = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_title.getSelectionStart();
			editEnd = et_title.getSelectionEnd();
			// str is the text from the latest onTextChanged; with Length at 10 this runs once the
			// title passes 10 characters.
			if (str.length() > Length) {
				Toast.makeText(JiebanAddActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText fires this watcher again with the shortened text, and that pass does
				// nothing once the text is back within Length.
				et_title.setText(s);
				et_title.setSelection(tempSelection);
			}
		}
	};
	private int Length = 10;
	
	private void updateLabel() {
		// mTime first takes the locale text for the label, then is overwritten with the fixed
		// pattern the server receives.
		mTime = fmtDateAndTime.format(dateAndTime.getTime());
		// The label shows the locale's date and its hour and minute, whatever their length.
		sn_time.setText(mTime);
		// HH gives a 24-hour hour, and the seconds are whatever they were when dateAndTime was
		// created, since neither picker sets them; a pick of 9:05 PM formats as 21:05 followed by
		// those seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			mTime = sdf.format(dateAndTime.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillData() {
		mJiebanTitle = et_title.getText().toString().trim();
		mPersonCount = et_people_number.getText().toString().trim();
		mTotalPrice = et_total_cost.getText().toString().trim();
		desc = et_jieban_desc.getText().toString().trim();
		String address = sn_changguan.getText().toString().trim();
		
		RequestParams params = new RequestParams();
		// Logged out, the empty userid is sent and the server's refusal shows. A head count or cost
		// that is empty or no whole number asks to be corrected.
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		// togetherType is fixed at 1 for entries made on this screen.
		params.put("togetherType", 1);
		try {
			// The early return drops the half-built params, so no request starts; "4" passes, but
			// "4.5" fails here even though the account fields are already in.
			params.put("togetherCount", Integer.parseInt(mPersonCount));
			params.put("togetherPayMoney", Integer.parseInt(mTotalPrice));
		} catch (NumberFormatException e) {
			ToastUtils.showToast(getApplicationContext(), "请填写正确的人数和费用");
			return;
		}
		params.put("togetherUseTime", mTime);
		params.put("togetherName", mJiebanTitle);
		params.put("togetherDescription", desc);
		params.put("togetherPayMoneySourceType", mPay);
		params.put("togetherItemInfoName", address);
		
		// picPaths.get(0) is the first picture still listed ("file://" + path); with none added the
		// entry is sent without a picture. The compressed bitmap overwrites the original file at
		// that path before it is uploaded.
		if (!picPaths.isEmpty()) {
			String picPath = picPaths.get(0).substring("file://".length());
			Bitmap bitmap = ImgCompress.getimage(picPath);
			ImgCompress.saveBitmap2file(bitmap, picPath);
			
			try {
				// RequestParams throws FileNotFoundException for a missing file; the request then
				// still goes out, without togetherPics.
				params.put("togetherPics", new File(picPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		HttpResultClient.post(Constant.URL_JIEBAN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] result) {
				String response = new String(result);
				// fastjson maps the reply onto AccountBean; resultStatus 1 is the only success
				// case, and any other value shows resultInfo as the message.
				AccountBean bean = JSON.parseObject(response, AccountBean.class);
				if(bean.getResultStatus() == 1){
					ToastUtils.showToast(getApplicationContext(), "创建成功!");
					Intent intent = new Intent(getApplicationContext(),JiebanListActivity.class);
					startActivity(intent);
					// finish removes the filled form, so going back from the list does not return
					// to it.
					finish();
				}else{
					ToastUtils.showToast(getApplicationContext(), bean.getResultInfo());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable exception) {
			}
		});
	}
	
	View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
				startActivityForResult(cameraIntent, 2);
				break;
			case R.id.btn_pick_photo:
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}
	};
	private SelectPicPopupWindow menuWindow;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击最后一格（添加按钮）时选择图片
		if (position == picPaths.size()) {
			showPicSelectDialog();
		}
	}
	
	 private void showPicSelectDialog() {
		 
        // Items are added gallery first, then camera; sheetListener treats which 1 as the gallery
        // and 2 as the camera.
        ActionSheetDialog ad = new ActionSheetDialog(this).addSheetItem("从图库选择",
                sheetListener).addSheetItem("拍照选择", sheetListener).setCancelable(true)
                .setCanceledOnTouchOutside(true);
        ad.show();
	 }
	 
	 ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				switch (which) {
				case 1:
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, 1);
					break;
				case 2:
					// The current time in milliseconds names the file, so each photo gets its own
					// file under the cache's upload folder.
					photoPath = Constant.BASE_CACHE + "/upload/" + System.currentTimeMillis() + ".png";
					photoFile = new File(photoPath);
					PhotoUtil.takePhoto(JiebanAddActivity.this, photoFile);
					break;
				default:
					break;
				}
			}
		};
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Results other than RESULT_OK, such as a cancelled pick, leave the picture lists
			// unchanged.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 1:
					// 从图库选择: the picked image's file path joins the list like a camera photo.
					if (data != null && data.getData() != null) {
						// The Uri's own path is kept when the query gives no cursor or no row;
						// otherwise the DATA column supplies the file path.
						String picPath = data.getData().getPath();
						Cursor cursor = getContentResolver().query(data.getData(),
								new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								picPath = cursor.getString(0);
							}
							cursor.close();
						}
						picPaths.add("file://" + picPath);
						absPicPaths.add(picPath);
						gridAdapter.notifyDataSetChanged();
					}
					break;
				case PhotoUtil.REQUEST_TAKE_PHOTO:
					// Only a photo file that exists on disk is added, so a camera that wrote
					// nothing adds no empty cell.
					if (photoFile != null && photoFile.exists()) {
						String picPath = "file://" + photoFile.getAbsolutePath();
						picPaths.add(picPath);
						absPicPaths.add(photoFile.getAbsolutePath());
						gridAdapter.notifyDataSetChanged();
					}
					break;
				case REQUEST_CODE_PREVIEW_PICTURE:{
					if(data != null){
						// The preview returns its remaining paths under "imgPaths"; that list
						// replaces picPaths and is handed to the grid with updateData.
						picPaths = data.getStringArrayListExtra("imgPaths");
						gridAdapter.updateData(picPaths);
					}
					break;
				}
				default:
					break;
				}
			}
		}
}
