/*
 * Shows one unpaid venue order and lets the user pay or leave. initView binds the views and wires
 * the back and pay buttons. setData reads the venue, the total price and the order number from the
 * intent and fills the screen. The pay branch of onClick reads the data and totalPrice fields that
 * setData stores, then calls the inherited getOrderInfo and pay.
 */
package com.alnerex.sportmanager.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.HotGymBean;
import com.alnerex.sportmanager.order.activity.PayBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 场馆票卡——待付款
 * 
 */
public class ChangGuanOrderObligationActivity extends PayBaseActivity implements
		View.OnClickListener {
	private ImageView iv_back;
	private TextView mTv_title;
	private ImageView mIv_headIcon;
	private TextView mTv_shengyuTime;
	private TextView mTv_totalPrice;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;
	private TextView mTv_shijiPrice;
	private TextView mTv_orderTime;
	private TextView mTv_zhifu;
	private TextView mTv_cancelOrder;
	private HotGymBean.Data data;
	private TextView mTv_orderNum;
	private String totalPrice;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_changguan_order_obligation);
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
		Date date = new Date();
		// The pattern gives the date, a comma, an AM/PM marker and a 12-hour time. The value is
		// the moment setData runs, not a time read from the intent.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,a hh:mm:ss");
		String format = sdf.format(date);
		// The caller must supply the "changguan", "totalPrice" and "orderNum" extras. A missing
		// venue leaves data null, and the getItemImageUrl call below then fails.
		data = (HotGymBean.Data) getIntent().getSerializableExtra("changguan");
		 totalPrice = getIntent().getStringExtra("totalPrice");
		String orderNum = getIntent().getStringExtra("orderNum");
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT + data.getItemImageUrl(),
				mIv_headIcon, options);
		mTv_title.setText(data.getItemName());
		mTv_totalPrice.setText(totalPrice);
		// The total and the paid amount both show the same totalPrice string.
		mTv_shijiPrice.setText(totalPrice);
		mTv_orderTime.setText("下订单时间:"+format);
		
		mTv_cancelOrder.setOnClickListener(this);
		mTv_orderNum.setText("订单号:"+orderNum);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// This is called right after finish so that the screen leaves with the setup_pre
			// animations.
			overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
			break;
		case R.id.tv_yuezhan_join: //付款事件
        	// The order info is built from the venue name, a fixed ticket label and the price
        	// string taken from the intent.
        	String orderInfo = getOrderInfo(data.getItemName(),"单次票", totalPrice);
			pay(orderInfo); 
			break;
		case R.id.tv_yuezhan_pinglun_:
			AlertDialog.Builder builder = new AlertDialog.Builder(ChangGuanOrderObligationActivity.this); 
			builder.setTitle("是否离开支付")  
			   .setMessage("下单后24小时内未支付,将自动关闭订单")  
			   .setNegativeButton("残忍离开", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   ChangGuanOrderObligationActivity.this.finish();
					   overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
				   }
			   })  
			   .setPositiveButton("继续支付", null)
			   .show();
			break;
		}
		
	}

}
