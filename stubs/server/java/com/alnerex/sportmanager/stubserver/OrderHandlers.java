/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the stand-in's
 * order services (add, change status, list as OrderBean rows). All of them need a signed-in account.
 */
package com.alnerex.sportmanager.stubserver;

import com.alnerex.sportmanager.stubserver.Server.Req;
import com.alnerex.sportmanager.stubserver.Store.Account;
import com.alnerex.sportmanager.stubserver.Store.Item;
import com.alnerex.sportmanager.stubserver.Store.Order;
import com.alnerex.sportmanager.util.Constant;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderHandlers {

	static void register(Map<String, Server.Service> routes) {
		routes.put(Constant.URL_ADD_ORDER, OrderHandlers::add);
		routes.put(Constant.URL_CHANGE_ORDERSTATUS, OrderHandlers::changeStatus);
		routes.put(Constant.URL_ORDER_LIST, OrderHandlers::list);
	}

	/** Stores the order (status 1 待支付) for the signed-in account; answers its number as text. */
	static JsonObject add(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		Item it = s.item(q.num("orderItemInfoID", 0));
		if (it == null) return Server.refuse("项目不存在");
		Order o = new Order();
		o.id = Store.nextId(s.orders());
		o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
		o.orderAccountID = a.id;
		o.orderAccountphone = a.accountPhoneNum;
		o.orderType = q.num("orderType", 1);
		o.orderCalssItemBigID = q.num("orderCalssItemBigID", it.itemFirstClass);
		o.orderCalssItemsmallID = q.num("orderCalssItemsmallID", it.itemSecondClass);
		o.orderItemInfoID = it.id;
		o.orderPrice = q.has("orderPrice") ? q.get("orderPrice") : it.itemNewPrice;
		o.orderCount = q.num("orderCount", 1);
		o.orderPayForStyle = q.num("orderPayForStyle", 0);
		o.orderUseAreaDetail = q.get("orderUseAreaDetail");
		o.orderStatus = Store.AWAITING_PAYMENT;
		o.orderCreateTime = Store.now();
		s.orders().add(o);
		return Server.ok(o.orderNo);
	}

	/** Sets orderStatus (e.g. 5 cancelled) of orderID, an order of the signed-in account. */
	static JsonObject changeStatus(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		Order o = Store.byId(s.orders(), q.num("orderID", 0));
		if (o == null || o.orderAccountID != a.id) return Server.refuse("订单不存在");
		int status = q.num("orderStatus", 0);
		if (status < Store.AWAITING_PAYMENT || status > Store.CANCELLED) return Server.refuse("订单状态有误");
		o.orderStatus = status;
		return Server.ok("修改成功");
	}

	/**
	 * Orders of the signed-in account, newest first, each with its item as orderItemInfo;
	 * orderStatus (0 or absent = all) and orderCalssItemBigID (0 or absent = all) filter; paged only
	 * when limit is sent. No rows give [].
	 */
	static JsonObject list(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		int status = q.num("orderStatus", 0), big = q.num("orderCalssItemBigID", 0);
		List<Order> found = new ArrayList<>();
		for (Order o : s.orders()) {
			if (o.orderAccountID == a.id && (status == 0 || o.orderStatus == status) && (big == 0 || o.orderCalssItemBigID == big)) {
				found.add(o);
			}
		}
		found.sort(Comparator.comparing((Order o) -> Store.nz(o.orderCreateTime)).thenComparingInt(o -> o.id).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (Order o : q.has("limit") ? Server.page(found, q) : found) {
			JsonObject row = Server.GSON.toJsonTree(o).getAsJsonObject();
			Item it = s.item(o.orderItemInfoID);
			row.add("orderItemInfo", it == null ? null : ItemHandlers.json(it, q));
			rows.add(row);
		}
		return Server.rows(rows, false);
	}
}
