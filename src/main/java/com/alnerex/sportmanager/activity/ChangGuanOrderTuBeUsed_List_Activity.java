package com.alnerex.sportmanager.activity;

import com.alnerex.sportmanager.R;

/**
 * 订单——待开始: the account's paid venue orders not used yet (orderStatus 2).
 */
public class ChangGuanOrderTuBeUsed_List_Activity extends ChangGuanOrderComment_List_Activity {
	{
		layout = R.layout.activity_changguan_order_tobeused_list;
		listId = R.id.lv_changguan_order_tubeused_list;
		itemLayout = R.layout.order_tobeused_listitem;
		orderStatus = 2;
	}
}
