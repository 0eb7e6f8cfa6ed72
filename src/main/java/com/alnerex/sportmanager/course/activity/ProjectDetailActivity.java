/*
 * Shows one course item received as the Serializable extra "courseData": name, price, address,
 * phone and image. Three radio buttons switch the description text between the item's area,
 * service and traffic info. Tapping the phone asks for confirmation and then places a call. The
 * booking button forwards the same item to ConfirmOrderActivity. The listeners set in setData use
 * the views and courseData assigned in initView.
 */
package com.alnerex.sportmanager.course.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.order.activity.ConfirmOrderActivity;
import com.alnerex.sportmanager.util.Options;

/**
 * 课程详情模块
 */
public class ProjectDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * 返回按键
	 */
	private ImageView iv_back;
	/**
	 * RadioGroup 选择器
	 */
	private RadioGroup radiogroup;
	/**
	 * Each of the three radio buttons selects one description field of courseData.
	 */
	private RadioButton rb_changdi;
	private RadioButton rb_fuwu;
	private RadioButton rb_jiaotong;
	/**
	 * 课程描述
	 */
	private TextView tv_project_jianjie;
	/**
	 * 预约按键
	 */
	private Button mBtn_yuyue;
	/**
	 * 课程详细
	 */
	private HotGymBean.Data courseData;
	/**
	 * 课程名称
	 */
	private TextView mCourse_Name;
	/**
	 * 课程地址
	 */
	private TextView mCourse_address;
	/**
	 * 课程价格
	 */
	private TextView mCourse_price;
	/**
	 * 课程电话
	 */
	private TextView mCourse_phone;
	/**
	 * 课程图片
	 */
	private ImageView mIv_xiangqing;
	/**
	 * Shared ImageLoader instance; the options it uses are set in initView.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;
	/**
	 * Prefixed to the item's image path to form the full image URL.
	 */
	public String BaseUrl = Constant.URL_PIC_DEFAULT;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_project_detail);
		options = Options.getListOptions();
		// getSerializableExtra returns null when the extra is missing, and the text calls below
		// then throw NullPointerException.
		courseData = (HotGymBean.Data) getIntent()
				.getSerializableExtra("courseData");
		mCourse_Name = (TextView) this.findViewById(R.id.iv_project_address);
		mCourse_price = (TextView) this.findViewById(R.id.tv_project_jiaopei);
		mCourse_address = (TextView) this.findViewById(R.id.et_project_address);
		mCourse_phone = (TextView) this.findViewById(R.id.et_project_phone);
		mIv_xiangqing = (ImageView) this.findViewById(R.id.id_xiangqing);
		tv_project_jianjie = (TextView) this
				.findViewById(R.id.tv_project_jianjie);
		radiogroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		rb_changdi = (RadioButton) this.findViewById(R.id.rb_changdi);
		rb_fuwu = (RadioButton) this.findViewById(R.id.rb_fuwu);
		rb_jiaotong = (RadioButton) this.findViewById(R.id.rb_jiaotong);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		this.mBtn_yuyue = (Button) findViewById(R.id.btn_yuyue);
		/**
		 * 填充数据
		 */
		mCourse_Name.setText("课程名称:"+courseData.getItemName());
		mCourse_address.setText(courseData.getItemAddress());
		// The price is shown with a leading yen sign.
		mCourse_price.setText("￥"+courseData.getItemNewPrice());
		mCourse_phone.setText(courseData.getItemPhones());
		imageLoader.displayImage(BaseUrl + courseData.getItemImageUrl(), mIv_xiangqing, options);
		// The change listener is only attached in setData, so this check does not fire it; the
		// area text is set directly below instead.
		radiogroup.check(rb_changdi.getId());
		if (rb_changdi.isChecked()) {
			tv_project_jianjie.setText(courseData.getItemArearInfo());
		}

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCourse_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The negative button, labelled "确认", places the call, and the positive button,
				// "取消", just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ProjectDetailActivity.this);
				builder.setMessage("是否确认联系场馆?");
				builder.setNegativeButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL dials the displayed number at once and needs the
								// CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel://" + mCourse_phone.getText()));
								startActivity(intent);
							}
						});
				builder.setPositiveButton("取消", null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	@Override
	protected void setData() {

		// Maps the checked button's id to one of three text fields; any other id leaves the text
		// unchanged.
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						if (checkedId == rb_changdi.getId()) {
							tv_project_jianjie.setText(courseData.getItemArearInfo());
						} else if (checkedId == rb_fuwu.getId()) {
							tv_project_jianjie.setText(courseData.getItemServiceInfo());
						} else if (checkedId == rb_jiaotong.getId()) {
							tv_project_jianjie.setText(courseData.getItemTrafficInfo());
						}
					}
				});
		mBtn_yuyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectDetailActivity.this,
						ConfirmOrderActivity.class);
				// The order screen receives the course under the key "changguan".
				intent.putExtra("changguan", courseData);
				startActivity(intent);
			}
		});
	}

	/**
	 * The grid and click interfaces are implemented but do nothing here; the real handlers are the
	 * anonymous listeners.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {

	}
}
