package com.alnerex.sportmanager.mine.activity;

/**
 * 待使用: the account's paid orders not used yet.
 */
public class DaiuseActivity extends AllOrderFragment {

	@Override
	protected int getOrderStatus() {
		return 2;
	}
}
