package com.alnerex.sportmanager.util;

import android.os.Environment;

/**
 * Server address, service names and preference keys shared by the whole app.
 */
public class Constant {

	/**
	 * The one server setting: system property "sportmanager.server". Pictures, pages and services
	 * live under it; image paths are relative to it (e.g. "upload/..."), so it ends with "/".
	 */
	public static final String URL_PIC_DEFAULT = System.getProperty("sportmanager.server",
			"http://127.0.0.1:8080/SportManager_xin/");

	/**
	 * Folder for camera output; callers append "/upload/" + file name.
	 */
	public static final String BASE_CACHE = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/SportManager";

	// Preference keys
	public static final String USERNAME = "username";
	public static final String PWD = "pwd";

	// Service names, posted by HttpResultClient under <server>httpService/sportService/
	public static final String URL_CHANGGUAN_FILTER = "itemSearchByFilter";
	public static final String URL_CLASS_BIGID = "classItemGetByBigID";
	public static final String URL_HOT_GYM = "itemGetHot";
	public static final String URL_HOMEPAGE = "homePageGet";
	public static final String URL_CHANGGUAN_DETAILS = "itemGetDetail";
	public static final String URL_ADD_ORDER = "orderAdd";
	public static final String URL_CHANGE_ORDERSTATUS = "orderChangeStatus";
	public static final String URL_ORDER_LIST = "orderGetList";
	public static final String URL_REGISTER = "accountRegister";
	public static final String URL_LOGIN = "accountLogin";
	public static final String URL_ACCOUNT_INFO = "accountGetInfo";
	public static final String URL_ACCOUNT_UPDATEINFO = "accountUpdateInfo";
	public static final String URL_UPLOADPIC = "accountShareAdd_File";
	public static final String URL_DYNAMICLIST = "accountShareGetList";
	public static final String URL_DYNAMIC_DETAIL = "accountShareTalkGetList";
	public static final String URL_ADD_COMMENT = "accountShareTalkAdd";
	public static final String URL_DIANZAN = "accountShareGoodAdd";
	public static final String URL_JIEBAN = "togetherAdd_File";
	public static final String URL_JIEBAN_LIST = "togetherGetList";
	public static final String URL_JIEBAN_XIANGQING = "togetherGetDetail";
	public static final String URL_JIEBAN_JOIN_EXIT = "togetherJoinExit";

}
