/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the stand-in's
 * services for posts (动态), their likes and pictures, and comments on posts and on meet-ups.
 */
package com.alnerex.sportmanager.stubserver;

import com.alnerex.sportmanager.stubserver.Server.Req;
import com.alnerex.sportmanager.stubserver.Store.Account;
import com.alnerex.sportmanager.stubserver.Store.Share;
import com.alnerex.sportmanager.stubserver.Store.Talk;
import com.alnerex.sportmanager.stubserver.Store.Together;
import com.alnerex.sportmanager.util.Constant;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PostHandlers {

	static void register(Map<String, Server.Service> routes) {
		routes.put(Constant.URL_DYNAMICLIST, PostHandlers::list);
		routes.put(Constant.URL_DIANZAN, PostHandlers::like);
		routes.put(Constant.URL_UPLOADPIC, PostHandlers::add);
		routes.put(Constant.URL_DYNAMIC_DETAIL, PostHandlers::comments);
		routes.put(Constant.URL_ADD_COMMENT, PostHandlers::comment);
	}

	/** Posts of shareAccountID (0 or absent = everyone's), newest first, one page by limit; no rows give []. */
	static JsonObject list(Store s, Req q) {
		int owner = q.num("shareAccountID", 0);
		List<Share> found = new ArrayList<>();
		for (Share sh : s.shares()) {
			if (owner == 0 || sh.shareAccountID == owner) found.add(sh);
		}
		found.sort(Comparator.comparing((Share sh) -> Store.nz(sh.shareCreateTime)).thenComparingInt(sh -> sh.id).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (Share sh : Server.page(found, q)) {
			JsonObject o = Server.GSON.toJsonTree(sh).getAsJsonObject();
			Account a = s.account(sh.shareAccountID);
			o.addProperty("shareAccountNick", a == null ? "" : a.accountNick);
			o.addProperty("shareAccountIcon", a == null ? "" : a.accountIcon);
			rows.add(o);
		}
		return Server.rows(rows, false);
	}

	/** One like of post AccountShareID per signed-in account. */
	static JsonObject like(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		Share sh = Store.byId(s.shares(), q.num("AccountShareID", 0));
		if (sh == null) return Server.refuse("动态不存在");
		if (!sh.likedBy.add(a.id)) return Server.refuse("已经赞过");
		sh.shareGoodSum++;
		return Server.ok("点赞成功");
	}

	/** A new post of the signed-in account: shareContent and the sharePics files (kept under upload/share/). */
	static JsonObject add(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		List<String> pics = new ArrayList<>();
		for (Server.Upload u : q.files("sharePics")) pics.add(s.save("share", u));
		Share sh = new Share();
		sh.id = Store.nextId(s.shares());
		sh.shareAccountID = a.id;
		sh.shareContent = q.get("shareContent");
		sh.sharePics = String.join(",", pics);
		sh.shareCreateTime = Store.now();
		s.shares().add(sh);
		return Server.ok("发表成功");
	}

	/**
	 * Comments of the meet-up togetherID when it is sent, else of the post shareTalkShareID, newest
	 * first, with the writer's nick and icon; paged only when limit is sent. No rows give [].
	 */
	static JsonObject comments(Store s, Req q) {
		int together = q.num("togetherID", 0), share = q.num("shareTalkShareID", 0);
		List<Talk> found = new ArrayList<>();
		for (Talk t : s.talks()) {
			if (q.has("togetherID") ? t.togetherID == together : share != 0 && t.shareTalkShareID == share) found.add(t);
		}
		found.sort(Comparator.comparing((Talk t) -> Store.nz(t.shareTalkCreateTime)).thenComparingInt(t -> t.id).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (Talk t : q.has("limit") ? Server.page(found, q) : found) {
			JsonObject o = Server.GSON.toJsonTree(t).getAsJsonObject();
			Account a = s.account(t.shareTalkAccountID);
			o.addProperty("shareTalkAccountNick", a == null ? "" : a.accountNick);
			o.addProperty("shareTalkAccountIcon", a == null ? "" : a.accountIcon);
			rows.add(o);
		}
		return Server.rows(rows, false);
	}

	/** A comment of the signed-in account on togetherID when sent, else on shareTalkShareID; counts it there. */
	static JsonObject comment(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		String content = q.get("shareTalkContent").trim();
		if (content.isEmpty()) return Server.refuse("评论内容不能为空");
		Talk t = new Talk();
		if (q.has("togetherID")) {
			Together g = Store.byId(s.togethers(), q.num("togetherID", 0));
			if (g == null) return Server.refuse("结伴不存在");
			g.togetherTalkSum++;
			t.togetherID = g.id;
		} else {
			Share sh = Store.byId(s.shares(), q.num("shareTalkShareID", 0));
			if (sh == null) return Server.refuse("动态不存在");
			sh.shareTalkSum++;
			t.shareTalkShareID = sh.id;
		}
		t.id = Store.nextId(s.talks());
		t.shareTalkAccountID = a.id;
		t.shareTalkType = q.num("shareTalkType", 0);
		t.shareTalkContent = content;
		t.shareTalkCreateTime = Store.now();
		s.talks().add(t);
		return Server.ok("评论成功");
	}
}
