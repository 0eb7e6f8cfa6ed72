package com.alnerex.sportmanager.bean;

import java.util.List;

//最新视频

public class ShipinBean {
	/**
	 * Unlike the Serializable beans in this package, neither this class nor its Zixun implements
	 * Serializable, so neither can go through Java object serialization.
	 */
	private List<Zixun> resultInfo;
	private int resultStatus;
	public List<Zixun> getResultInfo() {
		// Returns the stored list itself, or null if it was never set.
		return resultInfo;
	}
	public void setResultInfo(List<Zixun> resultInfo) {
		this.resultInfo = resultInfo;
	}
	public int getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}
	
	/**
	 * Shares its simple name with ZixunBean.Zixun but is a different type: it has itemEnableStart
	 * and no itemArearInfo. Code using both must qualify them by their outer class.
	 */
	public static class Zixun{
		/**
		 * 视频ID
		 */
		private int id;
		/**
		 * 描述
		 */
		private String itemName;
		/**
		 * 链接地址
		 */
		private String itemUrl;
		/**
		 * 头部显示图片
		 */
		private String itemImageUrl;
		/**
		 * 一级分类
		 */
		private int itemFirstClass;
		/**
		 * 二级分类
		 */
		private int itemSecondClass;
		private String itemAddress;
		/**
		 * 发表时间
		 */
		private String itemEnableStart;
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
		 * @return the itemUrl
		 */
		public String getItemUrl() {
			return itemUrl;
		}
		/**
		 * @param itemUrl the itemUrl to set
		 */
		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}
		
	}
}
