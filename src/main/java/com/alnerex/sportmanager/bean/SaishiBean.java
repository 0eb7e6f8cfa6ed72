package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

//赛事

public class SaishiBean implements Serializable{
	/**
	 * The serialVersionUID is fixed as in the other Serializable beans. Because the field type is
	 * the List interface, serializing this bean succeeds only if the list set here is itself
	 * serializable, such as an ArrayList.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * resultStatus
	 */
	private int resultStatus;
	private List<Results> resultInfo;
	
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
	public List<Results> getResultInfo() {
		// Returns the stored reference without copying, or null until it is set.
		return resultInfo;
	}
	/**
	 * @param resultInfo the resultInfo to set
	 */
	public void setResultInfo(List<Results> resultInfo) {
		this.resultInfo = resultInfo;
	}
	
	
	/**
	 * Static nested and Serializable, with only int and String fields. It has the same item fields
	 * as the product beans, plus an end time.
	 */
	public static class Results implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 资讯ID
		 */
		private int id;
		
		/**
		 * 标题
		 */
		private String itemName;
		
		/**
		 * 正文描述
		 */
		private String itemServiceInfo;
		
		/**
		 * 时间
		 */
		private String itemEnableStart;
		
		/**
		 * The end time is never compared with itemEnableStart here, so a value earlier than the
		 * start is stored unchanged.
		 */
		private String itemEnableEndTime;
		
		/**
		 * 图片
		 */
		private String itemImageUrl;
		
		private String itemAddress;
		
		private int itemFirstClass;
		
		private int itemSecondClass;
		
		private String itemOldPrice;
		
		private String itemNewPrice;
		
		private String itemArearInfo;
		
		private String itemImagesUrl;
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
		 * @return the itemEnableEndTime
		 */
		public String getItemEnableEndTime() {
			return itemEnableEndTime;
		}
		/**
		 * @param itemEnableEndTime the itemEnableEndTime to set
		 */
		public void setItemEnableEndTime(String itemEnableEndTime) {
			this.itemEnableEndTime = itemEnableEndTime;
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
		 * @return the itemOldPrice
		 */
		public String getItemOldPrice() {
			// The price is text and is not parsed or checked. Expect null when unset.
			return itemOldPrice;
		}
		/**
		 * @param itemOldPrice the itemOldPrice to set
		 */
		public void setItemOldPrice(String itemOldPrice) {
			this.itemOldPrice = itemOldPrice;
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
		
	}
}
