/*
 * Shows a confirm-order screen for one item passed in the intent under "xiuxian", lets the user
 * choose a quantity from 1 to 99 with the +/- buttons or by typing, and keeps the total label
 * equal to unit price times quantity, computed with BigDecimal. The field num holds the quantity
 * and is shared by the button listener, the text watcher and sendOrder. initView binds the views
 * that initData later fills, so initView must have run first. Confirming in a dialog posts the
 * order; if the reply has status 1, it opens the payment screen with the item, the returned order
 * number and the total, then closes itself.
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
import com.alnerex.sportmanager.bean.OrderNumBean;
import com.alnerex.sportmanager.bean.XiuxianBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

import java.math.BigDecimal;

public class XiuxianConfirmOrderActivity extends SaiShiBaseActivity {

	private ImageView mIv_headIcon; // 图片
	private TextView mTv_title; // 活动标题
	private EditText mEt_num; // 数量
	private Button mBtn_add, mBtn_sub, mBtn_confirmOrder; // +-按钮
	private TextView mTv_order;
	private TextView mTv_totalPrice; // 支付金额
	private TextView mTv_price;
	/**
	 * Current quantity. It is 0 while the input field is empty, and 1 to 99 otherwise.
	 */
	int num = 1; // 数量
	/**
	 * Item read from the intent in initData. The listeners and sendOrder all dereference it, so it
	 * must be non-null.
	 */
	private XiuxianBean.Xiuxian data;

	@Override
	public void initData() {
		// If the extra is missing, data is null and the next line throws.
		data = (XiuxianBean.Xiuxian) getIntent().getSerializableExtra("xiuxian");
		// 设置图片
		if (TextUtils.isEmpty(data.getItemImageUrl())) {
			// 占位图片
			String url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			// An empty image path falls back to a fixed placeholder image.
			imageLoader.displayImage(url, mIv_headIcon, options);
		} else {
			// A non-empty image path is taken as relative and appended to the base picture URL.
			String url = Constant.URL_PIC_DEFAULT + data.getItemImageUrl();
			imageLoader.displayImage(url, mIv_headIcon, options);
		}
		// 设置标题
		mTv_title.setText(data.getItemName());
		// 设置数量
		mEt_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Two digits at most, so a typed quantity cannot pass 99, the same cap the + button
		// enforces.
		mEt_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		// This runs before setViewListener adds the text watcher, so setting the initial "1" does
		// not trigger it.
		mEt_num.setText(String.valueOf(num));
		setViewListener();
		// 价格
		mTv_price.setText("￥" + data.getItemNewPrice());
		// 支付金额
		mTv_totalPrice.setText(String.valueOf(new BigDecimal(data
				.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
		// 确认订单
		mBtn_confirmOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						XiuxianConfirmOrderActivity.this);
				// The "确认" choice is registered as the negative button and is the only one that
				// sends the order. "取消" has a null listener, so it just dismisses the dialog.
				builder.setMessage("您是否确认订单?");
				builder.setNegativeButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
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
	 * 发送订单
	 */
	private void sendOrder() {
		// num is 0 after the field is cleared, so this stops an empty quantity from being posted.
		if (num < 1) {
			Toast.makeText(XiuxianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RequestParams params = new RequestParams();
		// The user id and session uuid come from shared preferences and default to "" when absent.
		params.put("accountID",
				SharedPreferencesUtils.getString(XiuxianConfirmOrderActivity.this, "userid", ""));
		params.put("loginUUID",
				SharedPreferencesUtils.getString(XiuxianConfirmOrderActivity.this, "uuid", ""));
		params.put("orderType", 1);
		// 大类型ID
		params.put("orderCalssItemBigID", data.getItemFirstClass());
		// 小类型ID
		params.put("orderCalssItemsmallID", data.getItemSecondClass());
		// 活动ID
		params.put("orderItemInfoID", data.getId());
		// 总价
		params.put("orderPrice",
				String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
		// 数量
		params.put("orderCount", num);
		params.put("orderPayForStyle", 2);
		HttpResultClient.post(Constant.URL_ADD_ORDER, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The response bytes are decoded with the platform default charset before
						// JSON parsing.
						String result = new String(responseBody);
						OrderNumBean orderNumBean = GsonUtils.processJson(
								result, OrderNumBean.class);
						// Any status other than 1 is reported with the same login prompt that
						// onFailure uses.
						if (orderNumBean.getResultStatus() == 1) {
							Intent intent = new Intent(
									XiuxianConfirmOrderActivity.this,
									XiuxianOrderObligationActivity.class);
							intent.putExtra("xiuxian", data);
							intent.putExtra("orderNum",
									orderNumBean.getResultInfo());
							// The total is recomputed from the current num with the same formula
							// as the on-screen label. The payment screen shows and pays exactly
							// this string.
							intent.putExtra(
									"totalPrice",
									String.valueOf(new BigDecimal(data
											.getItemNewPrice()).multiply(new BigDecimal(num))
											.doubleValue()));
							startActivity(intent);
							// This screen is finished, so pressing back on the payment screen does
							// not return to it.
							finish();
						} else {
							ToastUtils.showToast(XiuxianConfirmOrderActivity.this,
									"请先登录");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtils.showToast(XiuxianConfirmOrderActivity.this, "请先登录");
					}
				});

	}

	/**
	 * Both buttons share one listener class, which tells them apart by the tags set in initView.
	 */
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
		mTv_price = (TextView) view
				.findViewById(R.id.tv_changguan_total_number);
		mTv_totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
		mBtn_confirmOrder = (Button) view.findViewById(R.id.btn_confirmorder);
		mTv_order = (TextView) view.findViewById(R.id.tv_changguan_total);
		// 设置tag值
		mBtn_add.setTag("+");
		mBtn_sub.setTag("-");
		return view;
	}

	class OnButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String numString = mEt_num.getText().toString();
			// getText().toString() is never null. An empty field resets to "1", and the text
			// watcher then sets the total.
			if (numString == null || numString.equals("")) {
				num = 1;
				mEt_num.setText("1");
				return;
			}
			if (v.getTag().equals("-")) {
				// At 1 the minus press is refused and the quantity stays at 1.
				if (num <= 1) {
					num = 1;
					Toast.makeText(XiuxianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					num--;
					// setText also triggers afterTextChanged, which parses the text and sets num
					// and the total again.
					mEt_num.setText(String.valueOf(num));
					// Example: a unit price of 12.5 with num 3 gives BigDecimal 37.5, shown as
					// "37.5". A price of 10 with num 2 shows "20.0", because the value goes
					// through doubleValue.
					mTv_totalPrice.setText(String.valueOf(new BigDecimal(data
							.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				}
			} else if (v.getTag().equals("+")) {
				// At 99 the press is refused with a toast and num is left unchanged.
				if (num >= 99) {
					num = 99;
					Toast.makeText(XiuxianConfirmOrderActivity.this,
							"最多只能选99件哦", Toast.LENGTH_SHORT).show();
					return;
				}
				num++;
				mEt_num.setText(String.valueOf(num));
				mTv_totalPrice.setText(String.valueOf(new BigDecimal(data
						.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
			}
		}
	}

	/**
	 * Keeps num and the total in step with whatever ends up in the field, whether typed or set by
	 * the buttons.
	 */
	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String newWord = s.toString();
			// An empty field sets num to 0 and the total to "0.0" instead of resetting the text.
			// This lets the user clear the field and retype.
			if (newWord == null || newWord.equals("")) {
				num = 0;
				mTv_totalPrice.setText(String.valueOf(new BigDecimal(data
						.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				return;
			}
			int newNum = Integer.parseInt(newWord);
			// Input such as "0" or "00" parses to 0 and lands here.
			if (newNum < 1) {
				Toast.makeText(XiuxianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT)
						.show();
				// This setText re-enters afterTextChanged with "1", which takes the else branch
				// and sets num to 1.
				mEt_num.setText("1");
				return;
			} else {
				// A programmatic setText leaves the cursor at the start, so it is moved to the end
				// to keep typing natural.
				mEt_num.setSelection(mEt_num.getText().toString().length());
				num = Integer.parseInt(newWord);
				mTv_totalPrice.setText(String.valueOf(new BigDecimal(data
						.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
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
