package com.alnerex.sportmanager.order.activity;

import com.alnerex.sportmanager.activity.BaseActivity;
import com.alnerex.sportmanager.util.ToastUtils;
import com.example.pay.PayService;

/**
 * Base of the awaiting-payment screens: builds the order text and hands it to the payment service.
 */
public abstract class PayBaseActivity extends BaseActivity {

	/**
	 * The order text the payment service takes: subject, body and total price.
	 */
	public String getOrderInfo(String subject, String body, String price) {
		String orderInfo = "subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		return orderInfo;
	}

	/**
	 * Pays the order and shows the outcome.
	 */
	public void pay(String orderInfo) {
		boolean paid = PayService.pay(orderInfo);
		if (paid) {
			ToastUtils.showToast(this, "支付成功");
		} else {
			ToastUtils.showToast(this, "支付失败");
		}
	}

}
