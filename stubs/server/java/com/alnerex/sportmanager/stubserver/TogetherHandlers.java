/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the stand-in's
 * meet-up services (结伴 type 1, 约战 type 2): publish, list, detail, join and leave.
 */
package com.alnerex.sportmanager.stubserver;

import com.alnerex.sportmanager.stubserver.Server.Req;
import com.alnerex.sportmanager.stubserver.Store.Account;
import com.alnerex.sportmanager.stubserver.Store.Together;
import com.alnerex.sportmanager.util.Constant;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class TogetherHandlers {

	static void register(Map<String, Server.Service> routes) {
		routes.put(Constant.URL_JIEBAN, TogetherHandlers::add);
		routes.put(Constant.URL_JIEBAN_LIST, TogetherHandlers::list);
		routes.put(Constant.URL_JIEBAN_XIANGQING, TogetherHandlers::detail);
		routes.put(Constant.URL_JIEBAN_JOIN_EXIT, TogetherHandlers::joinExit);
	}

	/**
	 * A new open meet-up of the signed-in account, who is its first joiner; the togetherPics file
	 * is its picture. A meet-up needs its title.
	 */
	static JsonObject add(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		if (q.get("togetherName").trim().isEmpty()) return Server.refuse("请填写标题");
		Together t = new Together();
		t.id = Store.nextId(s.togethers());
		t.togetherType = q.num("togetherType", 1);
		t.togetherClassID = t.togetherType;
		t.togetherClassName = t.togetherType == 2 ? "约战" : "结伴";
		t.togetherName = q.get("togetherName");
		t.togetherDescription = q.get("togetherDescription");
		t.togetherItemInfoID = q.num("togetherItemInfoID", 0);
		t.togetherItemInfoName = q.get("togetherItemInfoName");
		t.togetherCreaterID = a.id;
		List<Server.Upload> pics = q.files("togetherPics");
		t.togetherPicUrl = pics.isEmpty() ? "" : s.save("together", pics.get(0));
		t.togetherUseTime = q.get("togetherUseTime");
		t.togetherPayMoneySourceType = q.num("togetherPayMoneySourceType", 1);
		t.togetherPayMoney = q.get("togetherPayMoney");
		t.togetherCount = q.num("togetherCount", 0);
		t.togetherAccountIDs = String.valueOf(a.id);
		t.togetherCreateTime = Store.now();
		t.togetherStatus = 1;
		s.togethers().add(t);
		return Server.ok("发布成功");
	}

	/**
	 * Meet-ups of togetherType (absent = both), newest first, each with its creator as
	 * togetherAccountInfo; paged only when limit is sent. No rows give "".
	 */
	static JsonObject list(Store s, Req q) {
		int type = q.num("togetherType", 0);
		List<Together> found = new ArrayList<>();
		for (Together t : s.togethers()) {
			if (type == 0 || t.togetherType == type) found.add(t);
		}
		found.sort(Comparator.comparing((Together t) -> Store.nz(t.togetherCreateTime)).thenComparingInt(t -> t.id).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (Together t : q.has("limit") ? Server.page(found, q) : found) rows.add(json(s, t));
		return Server.rows(rows, true);
	}

	/** One meet-up by togetherID, as an object. */
	static JsonObject detail(Store s, Req q) {
		Together t = Store.byId(s.togethers(), q.num("togetherID", 0));
		return t == null ? Server.refuse(null) : Server.ok(json(s, t));
	}

	/**
	 * InOrOut "IN" adds the signed-in account to togetherID's joiners while it is open and not full
	 * (togetherCount people, creator included); "OUT" removes it (the creator stays).
	 */
	static JsonObject joinExit(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		Together t = Store.byId(s.togethers(), q.num("togetherID", 0));
		if (t == null) return Server.refuse("结伴不存在");
		List<String> ids = joiners(t);
		String me = String.valueOf(a.id);
		if ("IN".equals(q.get("InOrOut"))) {
			if (ids.contains(me)) return Server.refuse("已经加入");
			if (t.togetherStatus != 1) return Server.refuse("已结束");
			if (ids.size() >= t.togetherCount) return Server.refuse("已满员");
			ids.add(me);
		} else if ("OUT".equals(q.get("InOrOut"))) {
			if (!ids.contains(me)) return Server.refuse("尚未加入");
			if (t.togetherCreaterID == a.id) return Server.refuse("发起人不能退出");
			ids.remove(me);
		} else {
			return Server.refuse("参数有误");
		}
		t.togetherAccountIDs = String.join(",", ids);
		return Server.ok("IN".equals(q.get("InOrOut")) ? "加入成功" : "退出成功");
	}

	private static List<String> joiners(Together t) {
		List<String> ids = new ArrayList<>(Arrays.asList(Store.nz(t.togetherAccountIDs).split(",")));
		ids.remove("");
		return ids;
	}

	static JsonObject json(Store s, Together t) {
		JsonObject o = Server.GSON.toJsonTree(t).getAsJsonObject();
		o.add("togetherAccountInfo", AccountHandlers.publicJson(s.account(t.togetherCreaterID)));
		return o;
	}
}
