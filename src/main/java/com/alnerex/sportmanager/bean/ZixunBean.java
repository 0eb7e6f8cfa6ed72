package com.alnerex.sportmanager.bean;

import java.util.List;

//资讯

public class ZixunBean {
	/**
	 * Not Serializable, like ShipinBean. The list stays null until it is set.
	 */
	private List<Zixun> resultInfo;
	private int resultStatus;
	
	/**
	 * Returns the stored reference without copying, so callers share the same list.
	 */
	public List<Zixun> getResultInfo() {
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
	 * Shares its simple name with ShipinBean.Zixun but is a different type: it carries
	 * itemArearInfo and no itemEnableStart. Code using both must qualify them by their outer
	 * class.
	 */
	public static class Zixun{
		/**
		 * 资讯ID
		 */
		private int id;
		/**
		 * 标题
		 */
		private String itemName;
		/**
		 * 简介
		 */
		private String itemArearInfo;
		/**
		 * 正文地址
		 */
		private String itemUrl;
		/**
		 * 图片
		 */
		private String itemImageUrl;
		/**
		 * 地址
		 */
		private String itemAddress;
		/**
		 * 一级分类
		 */
		private int itemFirstClass;
		/**
		 * 二级分类
		 */
		private int itemSecondClass;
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
