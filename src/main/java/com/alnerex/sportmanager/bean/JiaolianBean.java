/*
 * Holds a response made of an integer status and a list of Jiaolian records. Each record carries
 * integer id, class codes, owning account, hot value and yard count, with strings for name,
 * address, area, traffic and service info, phones, search key and scope, score, discussion count,
 * images, point key, prices and service type. Every method is a plain getter or setter of one
 * field, so nothing is derived, copied or validated. Both classes are Serializable with version id
 * 1, and the nested class is static, so records stand alone.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门教练Bean
 *
 */

public class JiaolianBean implements Serializable {
	/**
	 * Fixed version id; keeping it unchanged lets earlier serialized instances deserialize after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private int resultStatus;
	/**
	 * Null until setResultInfo is called; the getter returns the stored list object, not a copy.
	 */
	private List<Jiaolian> resultInfo;

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public List<Jiaolian> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<Jiaolian> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested, so a Jiaolian record can be built and serialized without an enclosing
	 * JiaolianBean.
	 */
	public static class Jiaolian implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private int itemFirstClass;
		private int itemSecondClass;
		private String itemName;
		/**
		 * An integer account id; reads 0 until set, which callers cannot distinguish from account
		 * 0.
		 */
		private int itemBelongAccount;
		private String itemAddress;
		private String itemArearInfo;
		private String itemTrafficInfo;
		private String itemServiceInfo;
		private String itemPhones;
		/**
		 * Search key and scope use the itemSerach spelling in both field and accessor names, so
		 * name-based property matching needs exactly that spelling.
		 */
		private String itemSerachKey;
		private String itemSerachScope;
		/**
		 * Integer that reads 0 until set; no ordering or ranking is computed from it here.
		 */
		private int itemHot;
		private String itemAvgScore;
		/**
		 * Discussion count is held as a String, not an int, so it is never parsed here and reads
		 * null until set.
		 */
		private String itemDiscussCount;
		private String itemImageUrl;
		private String itemImagesUrl;
		private int itemYardCount;
		private String itemPointKey;
		/**
		 * Old and new prices are separate strings with no relation enforced between them.
		 */
		private String itemOldPrice;
		private String itemNewPrice;
		/**
		 * Accessors use the itemSerivceType spelling as well, matching this field.
		 */
		private String itemSerivceType;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getItemFirstClass() {
			return itemFirstClass;
		}

		public void setItemFirstClass(int itemFirstClass) {
			this.itemFirstClass = itemFirstClass;
		}

		public int getItemSecondClass() {
			return itemSecondClass;
		}

		public void setItemSecondClass(int itemSecondClass) {
			this.itemSecondClass = itemSecondClass;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public int getItemBelongAccount() {
			return itemBelongAccount;
		}

		public void setItemBelongAccount(int itemBelongAccount) {
			this.itemBelongAccount = itemBelongAccount;
		}

		public String getItemAddress() {
			return itemAddress;
		}

		public void setItemAddress(String itemAddress) {
			this.itemAddress = itemAddress;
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

		public String getItemOldPrice() {
			return itemOldPrice;
		}

		public void setItemOldPrice(String itemOldPrice) {
			this.itemOldPrice = itemOldPrice;
		}

		public String getItemNewPrice() {
			return itemNewPrice;
		}

		public void setItemNewPrice(String itemNewPrice) {
			this.itemNewPrice = itemNewPrice;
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

		public String getItemSerachKey() {
			return itemSerachKey;
		}

		public void setItemSerachKey(String itemSerachKey) {
			this.itemSerachKey = itemSerachKey;
		}

		public String getItemSerachScope() {
			return itemSerachScope;
		}

		public void setItemSerachScope(String itemSerachScope) {
			this.itemSerachScope = itemSerachScope;
		}

		public String getItemAvgScore() {
			return itemAvgScore;
		}

		public void setItemAvgScore(String itemAvgScore) {
			this.itemAvgScore = itemAvgScore;
		}

		public String getItemDiscussCount() {
			return itemDiscussCount;
		}

		public void setItemDiscussCount(String itemDiscussCount) {
			this.itemDiscussCount = itemDiscussCount;
		}

		public int getItemHot() {
			return itemHot;
		}

		public void setItemHot(int itemHot) {
			this.itemHot = itemHot;
		}

		public int getItemYardCount() {
			return itemYardCount;
		}

		public void setItemYardCount(int itemYardCount) {
			this.itemYardCount = itemYardCount;
		}

		public String getItemSerivceType() {
			return itemSerivceType;
		}

		public void setItemSerivceType(String itemSerivceType) {
			this.itemSerivceType = itemSerivceType;
		}

		public String getItemArearInfo() {
			return itemArearInfo;
		}

		public void setItemArearInfo(String itemArearInfo) {
			this.itemArearInfo = itemArearInfo;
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

	}
}
