package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

//查询产品

public class OutdoorBean implements Serializable{
	/**
	 * Response wrapper holding a status code and a list of Outdoor items. The serialVersionUID is
	 * fixed at 1L, so adding fields keeps old serialized data readable, but changing a field's
	 * type breaks reading data written before the change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * resultInfo
	 */
	private ArrayList<Outdoor> resultInfo;
	/**
	 * resultStatus
	 */
	private int resultStatus;
	/**
	 * @return the resultInfo
	 */
	public ArrayList<Outdoor> getResultInfo() {
		// Returns the stored list itself, or null if it was never set. Callers must null-check
		// before iterating, and any change they make to the list is seen through this bean.
		return resultInfo;
	}

	/**
	 * @param resultInfo the resultInfo to set
	 */
	public void setResultInfo(ArrayList<Outdoor> resultInfo) {
		// Keeps the caller's list reference as is, without copying, so later changes to that list
		// show through this bean.
		this.resultInfo = resultInfo;
	}

	/**
	 * @return the resultStatus
	 */
	public int getResultStatus() {
		// Stays 0 unless set, so a missing status cannot be told apart from a status of 0.
		return resultStatus;
	}

	/**
	 * @param resultStatus the resultStatus to set
	 */
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	/**
	 * Static nested class, so it can be created without an OutdoorBean instance. Every field is an
	 * int or a String, which lets the outer bean serialize its list of these.
	 */
	public static class Outdoor implements Serializable{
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
		 * 生效日期
		 */
		private String itemEnableStart;
		/**
		 * 头部显示图片
		 */
		private String itemImageUrl;
		/**
		 * 详情图片地址
		 */
		private String itemImagesUrl;
		/**
		 * 球场数量
		 */
		private int itemYardCount;
		/**
		 * 交通信息
		 */
		private String itemTrafficInfo;
		/**
		 * 便宜服务信息
		 */
		private String itemServiceInfo;
		/**
		 * 地段信息
		 */
		private String itemArearInfo;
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
			// Prices are kept as text exactly as set and are never parsed here. A caller doing
			// arithmetic must parse them and handle null or non-numeric values itself.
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
		 * @return the itemEnableStart
		 */
		public String getItemEnableStart() {
			return itemEnableStart;
		}
		/**
		 * @param itemEnableStart the itemEnableStart to set
		 */
		public void setItemEnableStart(String itemEnableStart) {
			this.itemEnableStart = itemEnableStart;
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
		 * @return the itemYardCount
		 */
		public int getItemYardCount() {
			// Defaults to 0 when never set, the same as a real count of zero.
			return itemYardCount;
		}
		/**
		 * @param itemYardCount the itemYardCount to set
		 */
		public void setItemYardCount(int itemYardCount) {
			this.itemYardCount = itemYardCount;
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
		
	}
	
}
