/*
 * Shows a confirmation screen for the ticket passed in the "menpiao" intent extra, lets the user
 * choose a quantity from 1 to 99, and posts the order to the server. The field num is the shared
 * quantity: the +/- button listener and the text watcher both change it, and each recomputes the
 * displayed total as unit price times num. The confirm button opens a dialog whose confirming
 * button calls sendOrder. When the server returns status 1, sendOrder opens
 * MenpiaoOrderObligationActivity with the ticket, the returned order number and the total, then
 * finishes. initData writes into the views that initView looks up, so initView must run first.
 */
package com.alnerex.sportmanager.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.MenPiaoBean;
import com.alnerex.sportmanager.bean.OrderNumBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

import java.math.BigDecimal;

public class MenpiaoConfirmOrderActivity extends SaiShiBaseActivity {

	private ImageView mIv_headIcon;
	private TextView mTv_title;
	private EditText mEt_num;
	private Button mBtn_add;
	private Button mBtn_sub;
	private TextView mTv_price;
	private TextView mTv_totalPrice;
	private Button mBtn_confirmOrder;
	private MenPiaoBean.MenPiao data;
	private TextView mTv_order;
	/**
	 * Current quantity, starting at 1. It drops to 0 while the quantity box is empty, a value
	 * sendOrder rejects.
	 */
	int num = 1;
	@Override
	public void initData() {
		// Every later step reads data, so the "menpiao" extra must be present.
		data = (MenPiaoBean.MenPiao) getIntent().getSerializableExtra("menpiao");
		// With no image path a fixed remote picture is shown; otherwise the path is appended to
		// the picture base URL.
		if (TextUtils.isEmpty(data.getItemImageUrl())) {
			String url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url, mIv_headIcon, options);
		} else {
			String url = Constant.URL_PIC_DEFAULT + data.getItemImageUrl();
			imageLoader.displayImage(url, mIv_headIcon, options);
		}

		mTv_title.setText(data.getItemName());

		mEt_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Limiting input to two characters caps a typed quantity at 99, the same ceiling the +
		// button enforces.
		mEt_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		mEt_num.setText(String.valueOf(num));
		// Listeners are attached after the initial "1" is set, so the text watcher does not fire
		// for it.
		setViewListener();
		mTv_price.setText("￥"+data.getItemNewPrice());
		// The total is the unit price times num in BigDecimal, converted to double; a price of
		// 25.5 with num 1 shows 25.5, and with num 3 shows 76.5.
		mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
		mBtn_confirmOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(MenpiaoConfirmOrderActivity.this);
				builder.setMessage("您是否确认订单?");
				// The order is sent from the button registered as negative; the positive one has
				// no listener and only dismisses the dialog.
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendOrder();
					}
				});
				builder.setPositiveButton("取消", null);
				AlertDialog create = builder.create();
				create.show();
			}
		});
	}

	/**
	 * 发送订单请求
	 */
	private void sendOrder() {
		// Reached with num 0 when the user has cleared the quantity box.
		if (num < 1) {
			Toast.makeText(MenpiaoConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RequestParams params = new RequestParams();
		// Account id and login uuid come from shared preferences, falling back to empty strings
		// when absent.
		params.put("accountID",
				SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID",
				SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("orderType", 1);
		params.put("orderCalssItemBigID", data.getItemFirstClass());
		params.put("orderCalssItemsmallID", data.getItemSecondClass());
		params.put("orderItemInfoID", data.getId());
		// The order price uses the same formula as the displayed total, so both agree for the same
		// num.
		params.put("orderPrice", String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue())); // 订单金额
		params.put("orderCount", num); // 预订数量
		params.put("orderPayForStyle", 2);
		HttpResultClient.post(Constant.URL_ADD_ORDER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						OrderNumBean orderNumBean = GsonUtils.processJson(response,
								OrderNumBean.class);
						// Any status other than 1 shows a login prompt toast and stays on this
						// screen; network failure shows the same toast.
						if(orderNumBean.getResultStatus()==1){
							Intent intent = new Intent(MenpiaoConfirmOrderActivity.this,
									MenpiaoOrderObligationActivity.class);
							intent.putExtra("menpiao", data);
							intent.putExtra("orderNum", orderNumBean.getResultInfo());
							// The total travels as a string, which the next screen both displays
							// and uses for payment.
							intent.putExtra("totalPrice", String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue())+"");
							startActivity(intent);
							// Finishing removes this screen, so going back from the payment page
							// does not return to the confirmation.
							finish();
						}else {
							ToastUtils.showToast(MenpiaoConfirmOrderActivity.this,
									"请先登录");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						ToastUtils.showToast(MenpiaoConfirmOrderActivity.this,
								"请先登录");
					}
				});
	}


	private void setViewListener() {
		mBtn_add.setOnClickListener(new OnButtonClickListener());
		mBtn_sub.setOnClickListener(new OnButtonClickListener());
		mEt_num.addTextChangedListener(new OnTextChangeListener());
	}

	@Override
	public View initView() {
		mTitle.setText("确认订单");
		View view = layoutInflater.inflate(R.layout.activity_confirmorder, null);
		mIv_headIcon = (ImageView) view.findViewById(R.id.iv_image);
		mTv_title = (TextView) view.findViewById(R.id.title);
		mBtn_sub = (Button) view.findViewById(R.id.btn_sub);
		mEt_num = (EditText) view.findViewById(R.id.et_num);
		mBtn_add = (Button) view.findViewById(R.id.btn_add);
		mTv_price = (TextView) view.findViewById(R.id.tv_changguan_total_number);
		mTv_totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
		mBtn_confirmOrder = (Button) view.findViewById(R.id.btn_confirmorder);
		mTv_order = (TextView) view.findViewById(R.id.tv_changguan_total);
		// These tags are how OnButtonClickListener tells the two buttons apart.
		mBtn_add.setTag("+");
		mBtn_sub.setTag("-");
		return view;
	}
	/**
	 * Both buttons share this listener and read the view tag to choose the direction. If the box
	 * is empty it only resets the quantity to 1 without stepping.
	 */
	class OnButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			String numString = mEt_num.getText().toString();
			if (numString == null || numString.equals("")) {
				num = 1;
				mEt_num.setText("1");
			} else {
				
				if (v.getTag().equals("-")) {
					// At 1 the value stays 1 and a toast is shown; otherwise one press steps down,
					// for example from 3 to 2.
					if (num <= 1) {
						num = 1;
						Toast.makeText(MenpiaoConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
								.show();
					} else {
						num--;
						// This setText also fires OnTextChangeListener, which parses the new text
						// back into num and recomputes the same total.
						mEt_num.setText(String.valueOf(num));
						mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
					}
				} else if (v.getTag().equals("+")) {
					// At 99 the value stays 99 with a toast, matching the two-digit input limit.
					if (num >= 99) {
						num = 99;
						Toast.makeText(MenpiaoConfirmOrderActivity.this, "最多只能选99件哦", Toast.LENGTH_SHORT)
								.show();
					} else {
						num++;
						mEt_num.setText(String.valueOf(num));
						mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
						
					}
				}
			}

		}

	}

	/**
	 * Keeps num and the total in step with whatever is typed in the quantity box.
	 */
	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			if (numString == null || numString.equals("")) {
				// An empty box counts as 0, so the total shows 0.0 until a number is entered.
				num = 0;
				mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
			} else {
				int numInt = Integer.parseInt(numString);
				// Text such as "0" or "00" lands here. Setting "1" re-enters this method, which
				// then takes the else branch and sets num to 1.
				if (numInt < 1) {
					Toast.makeText(MenpiaoConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
							.show();
					mEt_num.setText("1");
				} else {
					// Moves the cursor to the end after any valid change, such as a button setting
					// "10".
					mEt_num.setSelection(mEt_num.getText().toString().length());
					num = numInt;
					mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

}
