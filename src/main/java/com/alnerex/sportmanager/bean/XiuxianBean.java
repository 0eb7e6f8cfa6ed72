package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XiuxianBean implements Serializable{
	/**
	 * The serialVersionUID is fixed at 1L. Adding fields keeps old serialized data readable, but
	 * changing a field's type does not.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * resultStatus
	 */
	private int resultStatus;
	/**
	resultInfo
	 */
	private ArrayList<Xiuxian> resultInfo;

	/**
	 * @return the resultStatus
	 */
	public int getResultStatus() {
		return resultStatus;
	}

	/**
	 * @param resultStatus the resultStatus to set
	 */
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	/**
	 * @return the resultInfo
	 */
	public ArrayList<Xiuxian> getResultInfo() {
		// Returns the stored list itself, or null until it is set.
		return resultInfo;
	}

	/**
	 * @param resultInfo the resultInfo to set
	 */
	public void setResultInfo(ArrayList<Xiuxian> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested and Serializable. Compared with OutdoorBean.Outdoor, it adds search key,
	 * search scope, average score, point key and phones, and lacks yard count and enable date.
	 */
	public static class Xiuxian implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 商品Id
		 */
		private int id;
		/**
		 * 商品分类Id
		 */
		private int itemFirstClass;
		/**
		 * 商品小类Id
		 */
		private int itemSecondClass;
		/**
		 * 商品名称
		 */
		private String itemName;
		/**
		 * 商品地址
		 */
		private String itemAddress;
		/**
		 * 市场价
		 */
		private String itemOldPrice;
		/**
		 * 优惠价
		 */
		private String itemNewPrice;
		/**
		 * 头部显示图片
		 */
		private String itemImageUrl;
		/**
		 * 详情图片地址
		 */
		private String itemImagesUrl;
		/**
		 * 交通信息
		 */
		private String itemTrafficInfo;
		/**
		 * 便宜信息
		 */
		private String itemServiceInfo;
		/**
		 * 地段信息
		 */
		private String itemArearInfo;
		/**
		 * itemSearchKey
		 */
		private String itemSearchKey;
		/**
		 * itemSearchScope
		 */
		private String itemSearchScope;
		/**
		 * itemAvgScore
		 */
		private String itemAvgScore;
		/**
		 *经纬度Key (用于表示一个地理位置的的唯一值，用于地图搜索功能，搜索结果将返回相应的电话等信息)
		 */
		private String itemPointKey;
		/**
		 * 联系电话
		 */
		private String itemPhones;
		
		
		/**
		 * All phone numbers are held as one string. No splitting or format check happens here.
		 */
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
		/**
		 * A static accessor that always returns the constant 1L and does not depend on any
		 * instance.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}
		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}
		/**
		 * @return the itemFirstClass
		 */
		public int getItemFirstClass() {
			return itemFirstClass;
		}
		/**
		 * @param itemFirstClass the itemFirstClass to set
		 */
		public void setItemFirstClass(int itemFirstClass) {
			this.itemFirstClass = itemFirstClass;
		}
		/**
		 * @return the itemSecondClass
		 */
		public int getItemSecondClass() {
			return itemSecondClass;
		}
		/**
		 * @param itemSecondClass the itemSecondClass to set
		 */
		public void setItemSecondClass(int itemSecondClass) {
			this.itemSecondClass = itemSecondClass;
		}
		/**
		 * @return the itemName
		 */
		public String getItemName() {
			return itemName;
		}
		/**
		 * @param itemName the itemName to set
		 */
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		/**
		 * @return the itemAddress
		 */
		public String getItemAddress() {
			return itemAddress;
		}
		/**
		 * @param itemAddress the itemAddress to set
		 */
		public void setItemAddress(String itemAddress) {
			this.itemAddress = itemAddress;
		}
		/**
		 * @return the itemOldPrice
		 */
		public String getItemOldPrice() {
			return itemOldPrice;
		}
		/**
		 * @param itemOldPrice the itemOldPrice to set
		 */
		public void setItemOldPrice(String itemOldPrice) {
			this.itemOldPrice = itemOldPrice;
		}
		/**
		 * @return the itemNewPrice
		 */
		public String getItemNewPrice() {
			return itemNewPrice;
		}
		/**
		 * @param itemNewPrice the itemNewPrice to set
		 */
		public void setItemNewPrice(String itemNewPrice) {
			this.itemNewPrice = itemNewPrice;
		}
		/**
		 * @return the itemImageUrl
		 */
		public String getItemImageUrl() {
			return itemImageUrl;
		}
		/**
		 * @param itemImageUrl the itemImageUrl to set
		 */
		public void setItemImageUrl(String itemImageUrl) {
			this.itemImageUrl = itemImageUrl;
		}
		/**
		 * @return the itemImagesUrl
		 */
		public String getItemImagesUrl() {
			return itemImagesUrl;
		}
		/**
		 * @param itemImagesUrl the itemImagesUrl to set
		 */
		public void setItemImagesUrl(String itemImagesUrl) {
			this.itemImagesUrl = itemImagesUrl;
		}
		/**
		 * @return the itemTrafficInfo
		 */
		public String getItemTrafficInfo() {
			return itemTrafficInfo;
		}
		/**
		 * @param itemTrafficInfo the itemTrafficInfo to set
		 */
		public void setItemTrafficInfo(String itemTrafficInfo) {
			this.itemTrafficInfo = itemTrafficInfo;
		}
		/**
		 * @return the itemServiceInfo
		 */
		public String getItemServiceInfo() {
			return itemServiceInfo;
		}
		/**
		 * @param itemServiceInfo the itemServiceInfo to set
		 */
		public void setItemServiceInfo(String itemServiceInfo) {
			this.itemServiceInfo = itemServiceInfo;
		}
		/**
		 * @return the itemArearInfo
		 */
		public String getItemArearInfo() {
			return itemArearInfo;
		}
		/**
		 * @param itemArearInfo the itemArearInfo to set
		 */
		public void setItemArearInfo(String itemArearInfo) {
			this.itemArearInfo = itemArearInfo;
		}
		/**
		 * @return the itemSearchKey
		 */
		public String getItemSearchKey() {
			return itemSearchKey;
		}
		/**
		 * @param itemSearchKey the itemSearchKey to set
		 */
		public void setItemSearchKey(String itemSearchKey) {
			this.itemSearchKey = itemSearchKey;
		}
		/**
		 * @return the itemSearchScope
		 */
		public String getItemSearchScope() {
			// Spelled itemSearchScope here but itemSearchScop in VenueDetailBean.Data, so the two
			// are matched by name separately.
			return itemSearchScope;
		}
		/**
		 * @param itemSearchScope the itemSearchScope to set
		 */
		public void setItemSearchScope(String itemSearchScope) {
			this.itemSearchScope = itemSearchScope;
		}
		/**
		 * @return the itemAvgScore
		 */
		public String getItemAvgScore() {
			return itemAvgScore;
		}
		/**
		 * @param itemAvgScore the itemAvgScore to set
		 */
		public void setItemAvgScore(String itemAvgScore) {
			this.itemAvgScore = itemAvgScore;
		}
		
	}
	
}
