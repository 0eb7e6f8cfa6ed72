/*
 * Shows the order just created by MenpiaoConfirmOrderActivity, reading the ticket, the order
 * number and the total from intent extras. Payment goes through the inherited getOrderInfo and
 * pay. initView sets the layout and looks up the views, and setData must run after it because it
 * fills those views. One onClick handles back, pay and cancel, switching on the view id.
 */
package com.alnerex.sportmanager.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 门票订单详情
 */

public class MenpiaoOrderObligationActivity extends PayBaseActivity implements View.OnClickListener {
	private TextView mTv_zhifu;
	private ImageView mIv_headIcon;
	private TextView mTv_title;
	private TextView mTv_totalPrice;
	private TextView mTv_shijiPrice;
	private TextView mTv_orderTime;
	private TextView mTv_cancelOrder;
	/**
	 * Loaded in initView, before setData uses them to display the ticket image.
	 */
	public DisplayImageOptions options;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private MenPiaoBean.MenPiao data;
	private TextView mTv_shengyuTime;
	private ImageView iv_back;
	/**
	 * Kept as a field because onClick passes it to getOrderInfo when the user pays.
	 */
	private String totalPrice;
	private TextView mTv_orderNum;

	@Override
	protected void initView() {
		this.setContentView(R.layout.activity_changguan_order_obligation);
		options = Options.getListOptions();
		mTv_zhifu = (TextView) findViewById(R.id.tv_yuezhan_join);
		mTv_orderNum = (TextView) findViewById(R.id.tv_changguan_sure_orderinfo);
		mIv_headIcon = (ImageView) findViewById(R.id.iv_image);
		mTv_title = (TextView) findViewById(R.id.title);
		mTv_totalPrice = (TextView) findViewById(R.id.tv_changguan_total_number);
		mTv_shijiPrice = (TextView) findViewById(R.id.tv_changguan_order_pay_num_content);
		mTv_orderTime = (TextView) findViewById(R.id.tv_order_time);
		mTv_cancelOrder = (TextView) findViewById(R.id.tv_yuezhan_pinglun_);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		
		iv_back.setOnClickListener(this);
		mTv_zhifu.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// 设置订单时间
		Date date = new Date();
		// The order time is the device clock when this screen fills in, not a time from the
		// server. It is formatted on a 12-hour clock with an AM/PM marker.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,a hh:mm:ss");
		String format = sdf.format(date);

		// 获取门票数据
		data = (MenPiaoBean.MenPiao) getIntent().getSerializableExtra("menpiao");
		// 获取实际付款价格
		totalPrice = getIntent().getStringExtra("totalPrice");
		
		// 获取订单编号
		String orderNum = getIntent().getStringExtra("orderNum");
		
		// 加载门票图片
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT+data.getItemImageUrl(),
				mIv_headIcon, options);
		mTv_title.setText(data.getItemName());
		// Both the total and the actual-payment fields show the same string; no adjustment is made
		// here.
		mTv_totalPrice.setText(totalPrice);
		mTv_shijiPrice.setText(totalPrice);
		mTv_orderTime.setText("下订单时间:"+format);
		// The cancel listener is attached here rather than in initView; either way it reaches the
		// shared onClick.
		mTv_cancelOrder.setOnClickListener(this);
		mTv_orderNum.setText("订单号:"+orderNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// Back and leaving through the cancel dialog both finish with the same transition
			// animations.
			overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
			break;
		// 付款
		case R.id.tv_yuezhan_join:
			
			// The payment order string is built from the ticket name, a fixed single-ticket label
			// and the total received from the previous screen.
			String orderInfo = getOrderInfo(data.getItemName(),"单次票",totalPrice);
			pay(orderInfo);
			break;
			

		// 取消订单
		case R.id.tv_yuezhan_pinglun_:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The negative button leaves the screen. The positive one has no listener, so it only
			// closes the dialog and the user stays to pay.
			builder.setTitle("是否离开支付")
					.setMessage("下单后24小时内未支付,将自动关闭订单")
					.setNegativeButton("残忍离开",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									overridePendingTransition(
											R.anim.setup_pre_enter,
											R.anim.setup_pre_exit);
								}
							}).setPositiveButton("继续支付", null);
			builder.show();
			break;
		}
	}

}
