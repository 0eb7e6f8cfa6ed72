/*
 * Holds a response made of an integer status and a list of Data records. Each record carries
 * integer id, two class codes and a yard count, plus strings for name, address, area, traffic and
 * service info, phones, fixed phones, search key and scope, score, images, point key, prices and
 * sales info. The accessors only read or store single fields, with no copying or checks. Both
 * classes implement Serializable with version id 1, so an instance serializes together with its
 * list of records.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

public class HotGymBean implements Serializable {
	/**
	 * Fixed version id; leaving it as is keeps previously serialized instances loadable after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private int resultStatus;
	/**
	 * Null until setResultInfo is called; the getter returns the same list object, so changes made
	 * through it show up in this bean.
	 */
	private List<Data> resultInfo;

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public List<Data> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<Data> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested, so a Data record needs no enclosing HotGymBean and serializes on its own
	 * fields alone.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private int itemFirstClass;
		private int itemSecondClass;
		private String itemName;
		private String itemAddress;
		private String itemArearInfo;
		private String itemTrafficInfo;
		private String itemServiceInfo;
		private String itemPhones;
		private String itemFixPhones;
		private String itemSearchKey;
		/**
		 * Exposed through getItemSearchScop and setItemSearchScop, so name-based property matching
		 * sees exactly this spelling.
		 */
		private String itemSearchScop;
		private String itemAvgScore;
		private String itemImageUrl;
		private String itemImagesUrl;
		private String itemPointKey;
		/**
		 * Old and new prices are independent strings; nothing here compares them, parses them or
		 * keeps one below the other.
		 */
		private String itemOldPrice;
		private String itemNewPrice;
		private String itemSalesInfo;
		/**
		 * Reads 0 until set, so a record with no yard count looks the same as one whose count is
		 * zero.
		 */
		private int itemYardCount;
		
		
		

		public int getItemYardCount() {
			return itemYardCount;
		}

		public void setItemYardCount(int itemYardCount) {
			this.itemYardCount = itemYardCount;
		}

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

		public String getItemSalesInfo() {
			return itemSalesInfo;
		}

		public void setItemSalesInfo(String itemSalesInfo) {
			this.itemSalesInfo = itemSalesInfo;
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

	}
}
