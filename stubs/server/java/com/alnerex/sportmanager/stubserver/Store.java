/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the in-memory
 * store of the stand-in, loaded at start from stubserver/seed.json (the seed pictures and pages lie
 * beside it under stubserver/). Field names are the JSON keys the app's beans read.
 */
package com.alnerex.sportmanager.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Tables of the stand-in. Tests read them to check what a job wrote (store.orders(), …). Every
 * request runs while holding this object's lock.
 */
public class Store {

	public static class Row {
		public int id;
	}

	public static class Category extends Row {
		public String className, classDesc, classImageUrl;
		public int classBelong, classGrade;
	}

	/** Every listable thing: venues (class 1), coaches (4), courses (5), activities (6), outdoor (7), fitness (8), leisure (130), events (131). */
	public static class Item extends Row {
		public int itemFirstClass, itemSecondClass, itemHot, itemYardCount, itemBelongAccount, itemDiscussCount;
		public String itemName, itemAddress, itemArearInfo, itemServiceInfo, itemTrafficInfo, itemSalesInfo;
		public String itemPhones, itemFixPhones, itemOldPrice, itemNewPrice, itemAvgScore;
		public String itemEnableStart, itemEnableEndTime, itemImageUrl, itemImagesUrl, itemUrl;
		public String itemPointKey, itemPointX, itemPointY, itemSearchKey, itemSearchScop, itemServiceType;
	}

	public static class Account extends Row {
		public String accountName, accountPassWord, accountPhoneNum, accountNick, accountNickPinYin, accountIcon;
		public String accountAddress, accountInTime, accountFriend, accountShareKey;
		public int accountSex, accountRole, accountSignCount, accountScore, accountSource;
	}

	/** A post (动态). Nick and icon are joined from the account when answered. */
	public static class Share extends Row {
		public int shareAccountID, shareGoodSum, shareTalkSum;
		public String shareContent, sharePics, shareCreateTime;
		/** Accounts that liked it (once each). */
		public transient Set<Integer> likedBy = new HashSet<>();
	}

	/** A comment, on a share (shareTalkShareID) or on a together (togetherID); the other id is 0. */
	public static class Talk extends Row {
		public int shareTalkAccountID, shareTalkShareID, togetherID, shareTalkType;
		public String shareTalkContent, shareTalkCreateTime;
	}

	/** A meet-up: togetherType 1 结伴, 2 约战. togetherAccountIDs lists the joiners, creator first ("1,7"). */
	public static class Together extends Row {
		public int togetherType, togetherClassID, togetherItemInfoID, togetherCreaterID, togetherPayMoneySourceType;
		public int togetherCount, togetherGoodSum, togetherTalkSum, togetherStatus;
		public String togetherName, togetherDescription, togetherClassName, togetherItemInfoName, togetherPicUrl;
		public String togetherUseTime, togetherPayMoney, togetherAccountIDs, togetherCreateTime;
	}

	/** An order. orderStatus: 1 待支付, 2 待使用, 3 待评价, 4 已完成, 5 已取消. */
	public static class Order extends Row {
		public String orderNo, orderAccountphone, orderPrice, orderUseAreaDetail, orderCreateTime;
		public int orderAccountID, orderType, orderCalssItemBigID, orderCalssItemsmallID, orderItemInfoID;
		public int orderCount, orderPayForStyle, orderStatus;
	}

	public static final int AWAITING_PAYMENT = 1, TO_USE = 2, TO_REVIEW = 3, DONE = 4, CANCELLED = 5;

	private final List<Category> categories = new ArrayList<>();
	private final List<Item> items = new ArrayList<>();
	private final List<Account> accounts = new ArrayList<>();
	private final List<Share> shares = new ArrayList<>();
	private final List<Talk> talks = new ArrayList<>();
	private final List<Together> togethers = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();
	/** loginUUID → account id. */
	private final Map<String, Integer> sessions = new HashMap<>();
	/** Uploaded files by relative path (upload/...). */
	private final Map<String, byte[]> files = new HashMap<>();

	/** A store holding the seed data. */
	public static Store load() {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
		if (in == null) throw new IllegalStateException("stubserver/seed.json not on the class path");
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		Store s = new Store();
		read(seed, "categories", Category.class, s.categories);
		read(seed, "accounts", Account.class, s.accounts);
		read(seed, "shares", Share.class, s.shares);
		read(seed, "talks", Talk.class, s.talks);
		read(seed, "togethers", Together.class, s.togethers);
		read(seed, "orders", Order.class, s.orders);
		// Each item row takes the "all" defaults, then those of its first class, then its own values.
		JsonObject defaults = seed.getAsJsonObject("itemDefaults");
		for (JsonElement e : seed.getAsJsonArray("items")) {
			JsonObject row = defaults.getAsJsonObject("all").deepCopy();
			JsonObject own = e.getAsJsonObject();
			JsonObject cls = defaults.getAsJsonObject(own.get("itemFirstClass").getAsString());
			if (cls != null) cls.entrySet().forEach(x -> row.add(x.getKey(), x.getValue()));
			own.entrySet().forEach(x -> row.add(x.getKey(), x.getValue()));
			s.items.add(Server.GSON.fromJson(row, Item.class));
		}
		return s;
	}

	private static <T> void read(JsonObject seed, String name, Class<T> type, List<T> into) {
		for (JsonElement e : seed.getAsJsonArray(name)) {
			into.add(Server.GSON.fromJson(e, type));
		}
	}

	public synchronized List<Category> categories() { return categories; }
	public synchronized List<Item> items() { return items; }
	public synchronized List<Account> accounts() { return accounts; }
	public synchronized List<Share> shares() { return shares; }
	public synchronized List<Talk> talks() { return talks; }
	public synchronized List<Together> togethers() { return togethers; }
	public synchronized List<Order> orders() { return orders; }
	public synchronized Map<String, byte[]> files() { return files; }

	public synchronized Item item(int id) { return byId(items, id); }
	public synchronized Account account(int id) { return byId(accounts, id); }

	/** The account whose login name (the phone) is given, or null. */
	public synchronized Account account(String name) {
		for (Account a : accounts) {
			if (name.equals(a.accountName)) return a;
		}
		return null;
	}

	/** Checks the password and opens a session: "accountId:loginUUID", or null when refused. */
	public synchronized String login(String name, String password) {
		Account a = account(name);
		if (a == null || !nz(a.accountPassWord).equals(password)) return null;
		String uuid = UUID.randomUUID().toString();
		sessions.put(uuid, a.id);
		return a.id + ":" + uuid;
	}

	/** The account of an open session (accountID + loginUUID as the app sends them), or null. */
	synchronized Account signedIn(Server.Req req) {
		Integer id = sessions.get(req.get("loginUUID"));
		return id != null && id == req.num("accountID", -1) ? account(id) : null;
	}

	/** An uploaded file, else a file of the seed (stubserver/<path> on the class path), else null. */
	synchronized byte[] file(String path) throws IOException {
		if (files.containsKey(path)) return files.get(path);
		if (path.isEmpty() || path.contains("..")) return null;
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/** Keeps an uploaded file under upload/<dir>/ and returns its relative path. */
	synchronized String save(String dir, Server.Upload upload) {
		String name = upload.fileName;
		String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "upload/" + dir + "/" + System.currentTimeMillis() + "_" + files.size() + ext;
		files.put(path, upload.data);
		return path;
	}

	static <T extends Row> T byId(List<T> rows, int id) {
		for (T r : rows) {
			if (r.id == id) return r;
		}
		return null;
	}

	static int nextId(List<? extends Row> rows) {
		int max = 0;
		for (Row r : rows) max = Math.max(max, r.id);
		return max + 1;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}
}
