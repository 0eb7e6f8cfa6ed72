package com.alnerex.sportmanager.mine.activity;

/**
 * 待支付: the account's orders still to be paid.
 */
public class DaizhifuActivity extends AllOrderFragment {

	@Override
	protected int getOrderStatus() {
		return 1;
	}
}
