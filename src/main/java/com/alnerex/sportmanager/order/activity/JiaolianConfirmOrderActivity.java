/*
 * Lets the user choose how many sessions of a coach item to order, shows the running total, and
 * submits the order to the server. The item arrives as a serialized intent extra and is read in
 * initData, which uses the views that initView binds, so initView must run first. The field num is
 * shared by the plus/minus buttons, the text watcher and sendOrder, and each of them recomputes
 * the total from it. On success the item, the returned order number and the total are handed to
 * JiaolianOrderObligationActivity and this screen closes.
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
import com.alnerex.sportmanager.bean.JiaolianBean;
import com.alnerex.sportmanager.bean.OrderNumBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.GsonUtils;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import org.apache.http.Header;

import java.math.BigDecimal;

public class JiaolianConfirmOrderActivity extends SaiShiBaseActivity{
	
	/**
	 * Current quantity; set to 0 while the input field is empty, which is why sendOrder checks it.
	 */
	int num = 1;//默认数量
	
	private JiaolianBean.Jiaolian data;
	private ImageView mIv_headIcon;
	private TextView mTv_title;
	private TextView mTv_price;
	private TextView mTv_totalPrice;//总价
	private TextView mTv_shangpin;
	private Button mBtn_confirmOrder;
	private EditText mEt_num;
	private Button mBtn_add,mBtn_sub;
	
	
	@Override
	public void initData() {
		//初始化方法
		
		data = (JiaolianBean.Jiaolian) getIntent().getSerializableExtra("jiaolian");
		String url;
		// Items without an image path get a fixed fallback picture; otherwise the relative path is
		// appended to Constant.URL_PIC_DEFAULT.
		if(TextUtils.isEmpty(data.getItemImageUrl())){
			//没有图片
			url = "http://www.qqdawang.com/uploads/20140211/11-091728_530-lp.jpg";
			imageLoader.displayImage(url, mIv_headIcon, options);
		}else {
			url = Constant.URL_PIC_DEFAULT + data.getItemImageUrl();
			imageLoader.displayImage(url, mIv_headIcon, options);
		}
		mTv_title.setText(data.getItemName());
		mEt_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Two digits caps a typed quantity at 99, the same limit the plus button enforces.
		mEt_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		// Set before setViewListener adds the text watcher, so this first value does not trigger a
		// recalculation; num is already 1.
		mEt_num.setText(String.valueOf(num));
		setViewListener();
		mTv_price.setText("￥"+data.getItemNewPrice());
		// Total is unit price times num via BigDecimal, shown as a double, e.g. price 25.5 and num
		// 3 give "76.5"; the same expression is repeated wherever the total is needed.
		mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
		
		mBtn_confirmOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(JiaolianConfirmOrderActivity.this);
				builder.setMessage("您是否确认订单?");
				// Only this negative button, labelled 确认, calls sendOrder; the positive button
				// just dismisses the dialog.
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendOrder();
					}
				});
				
				builder.setPositiveButton("取消", null);
				AlertDialog alert = builder.create();
				alert.show();
				
			}
		});
		
		
	}
	
	/**
	 * 提交订单
	 */
	private void sendOrder() {
		// Catches a cleared quantity field, where the watcher left num at 0.
		if(num < 1){
			Toast.makeText(JiaolianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// Account id and login UUID come from shared preferences, sent as empty strings when
		// absent.
		params.put("accountID", SharedPreferencesUtils.getString(JiaolianConfirmOrderActivity.this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(JiaolianConfirmOrderActivity.this, "uuid", ""));
		params.put("orderType", 1);//1教练
		params.put("orderCalssItemBigID", data.getItemFirstClass());//商品一级分类
		params.put("orderCalssItemsmallID", data.getItemSecondClass());//商品二级分类
		params.put("orderItemInfoID", data.getId());//商品详情id
		params.put("orderPrice", String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));//总价
		params.put("orderCount", num);//数量
		params.put("orderPayForStyle", 2);//支付方式
		HttpResultClient.post(Constant.URL_ADD_ORDER, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				OrderNumBean orderNumBean = GsonUtils.processJson(result, OrderNumBean.class);
				// Status 1 means the order was created and getResultInfo carries the order number;
				// finish removes this screen so going back does not resubmit.
				if(orderNumBean.getResultStatus() == 1){
					final Intent intent = new Intent(JiaolianConfirmOrderActivity.this, JiaolianOrderObligationActivity.class);
					intent.putExtra("jiaolian", data);
					intent.putExtra("orderNum", orderNumBean.getResultInfo());
					intent.putExtra("totalPrice", String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
					startActivity(intent);
					finish();
					
				}else {
					// Every other status, like a request failure, shows the same login prompt.
					ToastUtils.showToast(JiaolianConfirmOrderActivity.this, "请先登录");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.showToast(JiaolianConfirmOrderActivity.this, "请先登录");
			}
		});
		
	}
	
	private void setViewListener() {
		mBtn_add.setOnClickListener(new OnButtonClickListener());
		mBtn_sub.setOnClickListener(new OnButtonClickListener());
		mEt_num.addTextChangedListener(new OnTextChangeListener());
		
	}
	
	
	/**
	 * 加减号添加监听器
	 *
	 */
	class OnButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			//点击事件监听类
			String text = mEt_num.getText().toString();
			// Empty field resets to 1; the setText call fires the watcher, which sets num to 1 and
			// refreshes the total.
			if(text == null || text.equals("")){
				num = 1;
				mEt_num.setText("1");
				return;
			}
			// Tags set in initView tell the two buttons apart.
			if(v.getTag().equals("-")){
				// At 1 the quantity stays 1 and only a toast is shown.
				if(num <= 1){
					num = 1;
					Toast.makeText(JiaolianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT).show();
				}else {
					num--;
					mEt_num.setText(String.valueOf(num));
					mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				}
			}else if(v.getTag().equals("+")) {
				// At 99 the quantity stays 99.
				if(num >= 99){
					num = 99;
					Toast.makeText(JiaolianConfirmOrderActivity.this, "最多只能选99件哦", Toast.LENGTH_SHORT).show();
				}else {
					num++;
					mEt_num.setText(String.valueOf(num));
					mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				}
			}
		}
		
	}

	/**
	 * 时时监听 输入框变化，修改价格
	 *
	 */
	class OnTextChangeListener implements TextWatcher{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		
		
		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			if(numString == null || numString.equals("")){
				// Empty input zeroes num and shows a total of 0.0 until a number is entered.
				num = 0;
				mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
			}else {
				int numInt = Integer.parseInt(numString);
				// Typing "0" shows the toast and sets "1", which re-enters this method with "1"
				// and so sets num to 1.
				if(numInt < 1){
					Toast.makeText(JiaolianConfirmOrderActivity.this, "数量不能小于1", Toast.LENGTH_SHORT).show();
					mEt_num.setText("1");
				}else {
					// Keeps the cursor after the last digit.
					mEt_num.setSelection(mEt_num.getText().toString().length());
					num = numInt;
					mTv_totalPrice.setText(String.valueOf(new BigDecimal(data.getItemNewPrice()).multiply(new BigDecimal(num)).doubleValue()));
				}
			}
		}
	}
	
	
	@Override
	public View initView() {
		mTitle.setText("确认订单");
		// Views are looked up on the inflated layout, which the base activity receives as the
		// return value.
		View view = layoutInflater.inflate(R.layout.activity_confirmorder, null);
		mIv_headIcon = (ImageView) view.findViewById(R.id.iv_image);
		mTv_title = (TextView) view.findViewById(R.id.title);
		mBtn_sub = (Button) view.findViewById(R.id.btn_sub);
		mEt_num = (EditText) view.findViewById(R.id.et_num);
		mBtn_add = (Button) view.findViewById(R.id.btn_add);
		mTv_price = (TextView) view.findViewById(R.id.tv_changguan_total_number);
		mTv_totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
		mBtn_confirmOrder = (Button) view.findViewById(R.id.btn_confirmorder);
		mTv_shangpin = (TextView) view.findViewById(R.id.tv_changguan_total);
		// Relabels the shared layout's quantity caption for coach sessions.
		mTv_shangpin.setText("课时数量");
		mBtn_add.setTag("+");
		mBtn_sub.setTag("-");
		return view;
	}

}
