/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the stand-in's
 * services for categories and items (venues, coaches, courses, fitness, leisure, outdoor, events,
 * activities).
 */
package com.alnerex.sportmanager.stubserver;

import com.alnerex.sportmanager.stubserver.Server.Req;
import com.alnerex.sportmanager.stubserver.Store.Category;
import com.alnerex.sportmanager.stubserver.Store.Item;
import com.alnerex.sportmanager.util.Constant;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.alnerex.sportmanager.stubserver.Store.nz;

class ItemHandlers {

	static void register(Map<String, Server.Service> routes) {
		routes.put("classItemGetALLBigs", (s, q) -> classes(s, 0));
		routes.put(Constant.URL_CLASS_BIGID, (s, q) -> classes(s, q.num("classBelong", 0)));
		routes.put(Constant.URL_CHANGGUAN_FILTER, ItemHandlers::filter);
		routes.put(Constant.URL_HOT_GYM, ItemHandlers::hot);
		routes.put(Constant.URL_HOMEPAGE, ItemHandlers::hot);
		routes.put(Constant.URL_CHANGGUAN_DETAILS, ItemHandlers::detail);
	}

	/** Categories of one parent class, in seed order (grids match them by position). */
	static JsonObject classes(Store s, int belong) {
		List<JsonObject> rows = new ArrayList<>();
		for (Category c : s.categories()) {
			if (c.classBelong == belong) rows.add(Server.GSON.toJsonTree(c).getAsJsonObject());
		}
		return Server.rows(rows, false);
	}

	/**
	 * Items of itemFirstClass; itemSecondClass when > 0 (0 and -1 mean all); itemName as a part of
	 * the name; itemSearchKey (function, or a coach's sex) and itemSearchScop (area) as a part of
	 * the item's list, a value starting with 全部/不限 meaning no filter. orderBy 3: price low to
	 * high, 4: score high to low, else seed order. One page by limit; no rows give "".
	 */
	static JsonObject filter(Store s, Req q) {
		int first = q.num("itemFirstClass", 0), second = q.num("itemSecondClass", 0);
		String name = q.get("itemName").trim(), key = choice(q.get("itemSearchKey")), scope = choice(q.get("itemSearchScop"));
		List<Item> found = new ArrayList<>();
		for (Item it : s.items()) {
			if (first > 0 && it.itemFirstClass != first) continue;
			if (second > 0 && it.itemSecondClass != second) continue;
			if (!nz(it.itemName).contains(name) || !nz(it.itemSearchKey).contains(key) || !nz(it.itemSearchScop).contains(scope)) continue;
			found.add(it);
		}
		int orderBy = q.num("orderBy", 2);
		if (orderBy == 3) found.sort(Comparator.comparingDouble(it -> number(it.itemNewPrice)));
		if (orderBy == 4) found.sort(Comparator.comparingDouble(it -> -number(it.itemAvgScore)));
		return Server.rows(json(Server.page(found, q), q), true);
	}

	/** Hot items (itemHot 1 hot, 2 recommended) of itemFirstClass (default 1, venues), one page by limit. */
	static JsonObject hot(Store s, Req q) {
		int first = q.num("itemFirstClass", 1);
		List<Item> found = new ArrayList<>();
		for (Item it : s.items()) {
			if (it.itemFirstClass == first && it.itemHot != 0) found.add(it);
		}
		return Server.rows(json(Server.page(found, q), q), true);
	}

	/** One item by itemInfoID, as an object. */
	static JsonObject detail(Store s, Req q) {
		Item it = s.item(q.num("itemInfoID", 0));
		return it == null ? Server.refuse(null) : Server.ok(json(it, q));
	}

	static List<JsonObject> json(List<Item> items, Req q) {
		List<JsonObject> rows = new ArrayList<>();
		for (Item it : items) rows.add(json(it, q));
		return rows;
	}

	/** An item row with the other spellings the beans use; a relative itemUrl is made absolute. */
	static JsonObject json(Item it, Req q) {
		JsonObject o = Server.GSON.toJsonTree(it).getAsJsonObject();
		o.addProperty("itemSearchScope", it.itemSearchScop);
		o.addProperty("itemSerachScope", it.itemSearchScop);
		o.addProperty("itemSerachKey", it.itemSearchKey);
		o.addProperty("itemSerivceType", it.itemServiceType);
		if (!nz(it.itemUrl).isEmpty() && !it.itemUrl.startsWith("http")) o.addProperty("itemUrl", q.base + it.itemUrl);
		return o;
	}

	private static String choice(String v) {
		v = v.trim();
		return v.startsWith("全部") || v.startsWith("不限") ? "" : v;
	}

	private static double number(String v) {
		try {
			return Double.parseDouble(v);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
