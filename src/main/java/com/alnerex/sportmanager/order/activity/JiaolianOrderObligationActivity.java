/*
 * Pending-payment screen for a coach order. setData reads the item, the total price and the order
 * number that JiaolianConfirmOrderActivity placed in the intent, and shows them next to the
 * device's current time as the order time. Clicks are routed through onClick: back closes, the pay
 * view builds order info and passes it to the inherited pay, and the cancel view asks before
 * leaving.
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
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 教练等待支付
 *
 */
public class JiaolianOrderObligationActivity extends PayBaseActivity implements View.OnClickListener{

	private ImageView iv_back;
	private TextView mTv_title;
	private TextView mTv_zhifu;
	private TextView mTv_cancelOrder;
	private TextView mTv_orderNum;
	private TextView mTv_totalPrice;
	private TextView mTv_shijiPrice;
	private TextView mTv_shengyuTime;
	private TextView mTv_orderTime;//下单时间
	
	private ImageView mIv_headIcon;
	
	
	private JiaolianBean.Jiaolian data;
	private String totalPrice;
	
	/**
	 * Shared image loader, used with the list display options assigned in initView.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public  DisplayImageOptions options;
	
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
		
		// The shown order time is the device clock when the screen fills in, formatted 12-hour
		// with an AM/PM marker, e.g. "…,PM 02:05:00".
		Date date=new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,a hh:mm:ss");
		String format = sdf.format(date);
		
		data = (JiaolianBean.Jiaolian) getIntent().getSerializableExtra("jiaolian");
		// Total already computed and formatted as a string by the confirm screen; it is shown
		// twice and reused for payment.
		totalPrice = getIntent().getStringExtra("totalPrice");
		String orderNum = getIntent().getStringExtra("orderNum");
		
		imageLoader.displayImage(Constant.URL_PIC_DEFAULT+data.getItemImageUrl(), mIv_headIcon, options);
		mTv_title.setText(data.getItemName());
		mTv_totalPrice.setText(totalPrice);
		mTv_shijiPrice.setText(totalPrice);
		mTv_orderTime.setText("下订单时间:"+format);
		// The cancel view gets its listener here instead of in initView, so it responds only after
		// setData has run.
		mTv_cancelOrder.setOnClickListener(this);
		mTv_orderNum.setText("订单号:"+orderNum);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
			break;
		case R.id.tv_yuezhan_join:
			// Order info combines the item name, a fixed "单次票" label and the forwarded total
			// before being handed to pay.
			String orderInfo = getOrderInfo(data.getItemName(), "单次票", totalPrice);
			pay(orderInfo);
			break;
		case R.id.tv_yuezhan_pinglun_:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Negative button leaves with the same transition as back; 继续支付 only dismisses the
			// dialog.
			builder.setTitle("是否离开支付").setMessage("下单后24小时内未支付,将自动关闭订单")
					.setNegativeButton("残忍离开", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							overridePendingTransition(R.anim.setup_pre_enter, R.anim.setup_pre_exit);
						}
					});
			builder.setPositiveButton("继续支付", null);
			builder.show();
			break;
		default:
			break;
		}
	}

}
