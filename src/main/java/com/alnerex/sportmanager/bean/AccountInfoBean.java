/*
 * Holds the result of an account lookup: a status code plus one Account record, and each Account
 * carries a list of AccountItem records for the items tied to it. All three classes are plain
 * getter/setter holders with no checks, so any field left unset stays 0 for ints and null for
 * strings and the list. Account and AccountItem are static nested classes, so each can be built
 * and kept without an AccountInfoBean instance.
 */
package com.alnerex.sportmanager.bean;

import java.util.ArrayList;

/**
 * 登录账号后用户信息的bean类
 * 
 */
public class AccountInfoBean {
	/**
	 * Status is an int here, unlike the String status in CategoryBean, so callers compare it
	 * numerically rather than with equals.
	 */
	private int resultStatus; // 返回结果状态
	private Account resultInfo; // 返回的账号信息

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public Account getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(Account resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested, so an Account exists independently of the enclosing bean and stays usable
	 * after the outer result object is discarded.
	 */
	public static class Account {
		private String accountAddress; // 账号地址
		private ArrayList<AccountItem> accountBelongItemInfos; // 账号的项目权限
		private String accountIcon; // 账号头像地址
		private String accountInTime; // 账号激活注册时间
		private String accountName; // 账号名称
		private String accountNick; // 账号昵称
		private String accountNickPinYin; // 账号昵称的拼音
		private String accountPassWord; // 账号密码
		private String accountPhoneNum; // 账号绑定电话
		/**
		 * Role and sex are raw ints with no constants defined in this class; an account that never
		 * had them set reports 0 for both.
		 */
		private int accountRole; // 账号角色
		private int accountSex; // 账号性别
		/**
		 * The int id reads 0 until set, so this class alone cannot tell an id of 0 apart from a
		 * missing one.
		 */
		private int id; // 账号表ID,唯一标识

		public String getAccountAddress() {
			return accountAddress;
		}

		public void setAccountAddress(String accountAddress) {
			this.accountAddress = accountAddress;
		}

		/**
		 * Returns the stored list object itself, not a copy, so adding to the returned list
		 * changes this account's item list.
		 */
		public ArrayList<AccountItem> getAccountBelongItemInfos() {
			return accountBelongItemInfos;
		}

		/**
		 * Stores the given list reference directly; later changes the caller makes to that list
		 * show up in this account.
		 */
		public void setAccountBelongItemInfos(
				ArrayList<AccountItem> accountBelongItemInfos) {
			this.accountBelongItemInfos = accountBelongItemInfos;
		}

		public String getAccountIcon() {
			return accountIcon;
		}

		public void setAccountIcon(String accountIcon) {
			this.accountIcon = accountIcon;
		}

		public String getAccountInTime() {
			return accountInTime;
		}

		public void setAccountInTime(String accountInTime) {
			this.accountInTime = accountInTime;
		}

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getAccountNick() {
			return accountNick;
		}

		public void setAccountNick(String accountNick) {
			this.accountNick = accountNick;
		}

		public String getAccountNickPinYin() {
			return accountNickPinYin;
		}

		public void setAccountNickPinYin(String accountNickPinYin) {
			this.accountNickPinYin = accountNickPinYin;
		}

		public String getAccountPassWord() {
			return accountPassWord;
		}

		public void setAccountPassWord(String accountPassWord) {
			this.accountPassWord = accountPassWord;
		}

		public String getAccountPhoneNum() {
			return accountPhoneNum;
		}

		public void setAccountPhoneNum(String accountPhoneNum) {
			this.accountPhoneNum = accountPhoneNum;
		}

		public int getAccountRole() {
			return accountRole;
		}

		public void setAccountRole(int accountRole) {
			this.accountRole = accountRole;
		}

		public int getAccountSex() {
			return accountSex;
		}

		public void setAccountSex(int accountSex) {
			this.accountSex = accountSex;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

	/**
	 * Per-item record carried inside an account; it uses the same item field names (itemName,
	 * itemArearInfo, itemImageUrl, itemYardCount and others) that the list adapters read from
	 * their own beans.
	 */
	public static class AccountItem {
		private int id; // 项目唯一ID
		private String itemAddress; // 项目地址
		private String itemArearInfo; // 项目区域信息
		/**
		 * Score and counts are kept as strings, so numeric use needs parsing:
		 * Float.parseFloat("4.5") gives 4.5, while a null value throws NullPointerException.
		 */
		private String itemAvgScore; // 项目平均评分
		private int itemBelongAccount; // 项目所属账号ID
		private String itemDiscussCount; // 项目评价数量
		private String itemEnableEndTime; // 项目可用结束时间
		private String itemEnableStart; // 项目可用开始时间
		private int itemFirstClass; // 项目一级分类ID
		private String itemFixPhones; // 项目固定电话
		/**
		 * itemHot is an int stored as given; this class attaches no meaning to particular values
		 * and reads 0 until set.
		 */
		private int itemHot; // 项目是否热门冠名
		private String itemImageUrl; // 项目照片Url
		private String itemImagesUrl; // 项目图片集Url
		private String itemName; // 项目名称
		/**
		 * Both prices are strings, so comparing them as text orders "100" before "80"; convert
		 * them to numbers before comparing.
		 */
		private String itemNewPrice; // 项目最新价格
		private String itemOldPrice; // 项目原价
		private String itemPhones; // 项目负责人电话
		private String itemPointKey; // 项目定位关键字
		/**
		 * Coordinates are strings; a caller needing a position must parse both, e.g.
		 * Double.parseDouble("116.4") gives 116.4, and must handle null while they are unset.
		 */
		private String itemPointX; // 项目定位X值
		private String itemPointY; // 项目定位Y值
		private String itemSearchKey; // 项目搜索关键字
		private String itemSearchScop; // 项目覆盖搜索范围
		private int itemSecondClass; // 项目二级分类ID
		private String itemServiceInfo; // 项目服务信息
		private String itemTrafficInfo; // 项目交通状况
		private String itemUrl; // 项目Url地址
		/**
		 * Yard count is an int that reads 0 until set.
		 */
		private int itemYardCount; // 项目场地数
	
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getItemAddress() {
			return itemAddress;
		}

		public void setItemAddress(String itemAddress) {
			this.itemAddress = itemAddress;
		}

		public String getItemArearInfo() {
			return itemArearInfo;
		}

		public void setItemArearInfo(String itemArearInfo) {
			this.itemArearInfo = itemArearInfo;
		}

		public String getItemAvgScore() {
			return itemAvgScore;
		}

		public void setItemAvgScore(String itemAvgScore) {
			this.itemAvgScore = itemAvgScore;
		}

		public int getItemBelongAccount() {
			return itemBelongAccount;
		}

		public void setItemBelongAccount(int itemBelongAccount) {
			this.itemBelongAccount = itemBelongAccount;
		}

		public String getItemDiscussCount() {
			return itemDiscussCount;
		}

		public void setItemDiscussCount(String itemDiscussCount) {
			this.itemDiscussCount = itemDiscussCount;
		}

		public String getItemEnableEndTime() {
			return itemEnableEndTime;
		}

		public void setItemEnableEndTime(String itemEnableEndTime) {
			this.itemEnableEndTime = itemEnableEndTime;
		}

		public String getItemEnableStart() {
			return itemEnableStart;
		}

		public void setItemEnableStart(String itemEnableStart) {
			this.itemEnableStart = itemEnableStart;
		}

		public int getItemFirstClass() {
			return itemFirstClass;
		}

		public void setItemFirstClass(int itemFirstClass) {
			this.itemFirstClass = itemFirstClass;
		}

		public String getItemFixPhones() {
			return itemFixPhones;
		}

		public void setItemFixPhones(String itemFixPhones) {
			this.itemFixPhones = itemFixPhones;
		}

		public int getItemHot() {
			return itemHot;
		}

		public void setItemHot(int itemHot) {
			this.itemHot = itemHot;
		}

		public String getItemImageUrl() {
			return itemImageUrl;
		}

		public void setItemImageUrl(String itemImageUrl) {
			this.itemImageUrl = itemImageUrl;
		}

		public String getItemImagesUrl() {
			return itemImagesUrl;
		}

		public void setItemImagesUrl(String itemImagesUrl) {
			this.itemImagesUrl = itemImagesUrl;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemNewPrice() {
			return itemNewPrice;
		}

		public void setItemNewPrice(String itemNewPrice) {
			this.itemNewPrice = itemNewPrice;
		}

		public String getItemOldPrice() {
			return itemOldPrice;
		}

		public void setItemOldPrice(String itemOldPrice) {
			this.itemOldPrice = itemOldPrice;
		}

		public String getItemPhones() {
			return itemPhones;
		}

		public void setItemPhones(String itemPhones) {
			this.itemPhones = itemPhones;
		}

		public String getItemPointKey() {
			return itemPointKey;
		}

		public void setItemPointKey(String itemPointKey) {
			this.itemPointKey = itemPointKey;
		}

		public String getItemPointX() {
			return itemPointX;
		}

		public void setItemPointX(String itemPointX) {
			this.itemPointX = itemPointX;
		}

		public String getItemPointY() {
			return itemPointY;
		}

		public void setItemPointY(String itemPointY) {
			this.itemPointY = itemPointY;
		}

		public String getItemSearchKey() {
			return itemSearchKey;
		}

		public void setItemSearchKey(String itemSearchKey) {
			this.itemSearchKey = itemSearchKey;
		}

		public String getItemSearchScop() {
			return itemSearchScop;
		}

		public void setItemSearchScop(String itemSearchScop) {
			this.itemSearchScop = itemSearchScop;
		}

		public int getItemSecondClass() {
			return itemSecondClass;
		}

		public void setItemSecondClass(int itemSecondClass) {
			this.itemSecondClass = itemSecondClass;
		}

		public String getItemServiceInfo() {
			return itemServiceInfo;
		}

		public void setItemServiceInfo(String itemServiceInfo) {
			this.itemServiceInfo = itemServiceInfo;
		}

		public String getItemTrafficInfo() {
			return itemTrafficInfo;
		}

		public void setItemTrafficInfo(String itemTrafficInfo) {
			this.itemTrafficInfo = itemTrafficInfo;
		}

		public String getItemUrl() {
			return itemUrl;
		}

		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}

		public int getItemYardCount() {
			return itemYardCount;
		}

		public void setItemYardCount(int itemYardCount) {
			this.itemYardCount = itemYardCount;
		}

	}

}
