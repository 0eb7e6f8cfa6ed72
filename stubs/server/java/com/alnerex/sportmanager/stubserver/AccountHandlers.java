/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: the stand-in's
 * account services (register, login, account info, update).
 */
package com.alnerex.sportmanager.stubserver;

import com.alnerex.sportmanager.stubserver.Server.Req;
import com.alnerex.sportmanager.stubserver.Store.Account;
import com.alnerex.sportmanager.stubserver.Store.Item;
import com.alnerex.sportmanager.util.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class AccountHandlers {

	static void register(Map<String, Server.Service> routes) {
		routes.put(Constant.URL_REGISTER, AccountHandlers::register);
		routes.put(Constant.URL_LOGIN, AccountHandlers::login);
		routes.put(Constant.URL_ACCOUNT_INFO, AccountHandlers::info);
		routes.put(Constant.URL_ACCOUNT_UPDATEINFO, AccountHandlers::update);
	}

	/** A new account for a free accountName (the phone) with accountPassWord. */
	static JsonObject register(Store s, Req q) {
		String name = q.get("accountName").trim();
		if (name.isEmpty() || q.get("accountPassWord").isEmpty()) return Server.refuse("手机号和密码不能为空");
		if (s.account(name) != null) return Server.refuse("该手机号已注册");
		Account a = new Account();
		a.id = Store.nextId(s.accounts());
		a.accountName = name;
		a.accountPhoneNum = name;
		a.accountPassWord = q.get("accountPassWord");
		a.accountShareKey = q.get("accountShareKey");
		a.accountNick = a.accountNickPinYin = a.accountIcon = a.accountAddress = a.accountFriend = "";
		a.accountInTime = Store.now();
		s.accounts().add(a);
		return Server.ok("注册成功");
	}

	/** "accountId:loginUUID" on success; a refusal is status 0 exactly (the app splits any other). */
	static JsonObject login(Store s, Req q) {
		String ids = s.login(q.get("accountName").trim(), q.get("accountPassWord"));
		return ids == null ? Server.refuse("手机号或密码错误") : Server.ok(ids);
	}

	/** The signed-in account, without its password, with its items. */
	static JsonObject info(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		JsonObject o = publicJson(a);
		JsonArray own = new JsonArray();
		for (Item it : s.items()) {
			if (it.itemBelongAccount == a.id) own.add(ItemHandlers.json(it, q));
		}
		o.add("accountBelongItemInfos", own);
		return Server.ok(o);
	}

	/**
	 * Sets what is sent: accountPassWord (only with the account's password as accountOldPassWord),
	 * accountNick, accountSex, and the iconPic file as accountIcon.
	 */
	static JsonObject update(Store s, Req q) {
		Account a = s.signedIn(q);
		if (a == null) return Server.refuse("请先登录");
		if (!q.get("accountPassWord").isEmpty() && !q.get("accountOldPassWord").equals(a.accountPassWord)) {
			return Server.refuse("密码错误,请重新输入");
		}
		if (!q.get("accountPassWord").isEmpty()) a.accountPassWord = q.get("accountPassWord");
		if (q.has("accountNick")) a.accountNick = q.get("accountNick").trim();
		a.accountSex = q.num("accountSex", a.accountSex);
		List<Server.Upload> icon = q.files("iconPic");
		if (!icon.isEmpty()) a.accountIcon = s.save("icon", icon.get(0));
		return Server.ok("修改成功");
	}

	/** An account as joined into other rows: without its password. */
	static JsonObject publicJson(Account a) {
		if (a == null) return null;
		JsonObject o = Server.GSON.toJsonTree(a).getAsJsonObject();
		o.remove("accountPassWord");
		return o;
	}
}
