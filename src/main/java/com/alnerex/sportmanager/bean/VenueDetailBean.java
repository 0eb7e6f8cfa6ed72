/*
 * Carries one venue-detail response: an int status and a single Data record describing a venue
 * with its categories, location, contact, price, rating and validity fields. Every method is a
 * plain getter or setter, with no validation, conversion or copying, and the two classes share no
 * state beyond the outer bean holding its Data reference.
 */
package com.alnerex.sportmanager.bean;

//球场详情

public class VenueDetailBean {
	/**
	 * Stays 0 until setResultStatus is called; nothing here gives any value a meaning.
	 */
	private int resultStatus;
	
	public int getResultStatus() {
		return resultStatus;
	}


	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}


	/**
	 * Null until setResultInfo is called. The getter returns this same reference, so edits made
	 * through it change the record held by this bean.
	 */
	private Data resultInfo;
	
	public Data getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(Data resultInfo) {
		this.resultInfo = resultInfo;
	}



	/**
	 * Not static, so each instance is tied to an enclosing VenueDetailBean and must be created as
	 * outer.new Data(). setResultInfo accepts a Data built from any VenueDetailBean, not only this
	 * one.
	 */
	public class Data{
		
		/**
		 *场地编号
		 */
		private int id;
		/**
		 *一级分类
		 */
		private int itemFirstClass;
		/**
		 *二级分类
		 */
		private int itemSecondClass ;
		/**
		 *场地名字
		 */
		private String itemName;
		/**
		 *地址
		 */
		private String itemAddress ;
		/**
		 *经纬度Key(用于表示一个地理位置的的唯一值，用于地图搜索功能，搜索结果将返回相应的电话等信息)
		 */
		private String itemPointKey ;
		/**
		 *图片地址
		 */
		private String itemImageUrl ;
		/**
		 *地图横坐标
		 */
		private String itemPointX ;
		/**
		 *地图纵坐标
		 */
		private String itemPointY ;
		/**
		 *地图搜索范围
		 */
		private String itemSearchScop ;
		/**
		 *查询关键字
		 */
		private String itemSearchKey ;
		/**
		 *联系电话
		 */
		private String itemPhones ;
		/**
		 *固定电话
		 */
		private String itemFixPhones ;
		/**
		 *市场价
		 */
		private String itemOldPrice ;
		/**
		 *优惠价
		 */
		private String itemNewPrice ;
		/**
		 *服务信息
		 */
		private String itemServiceInfo ;
		/**
		 *地段信息
		 */
		private String itemArearInfo ;
		/**
		 *交通信息
		 */
		private String itemTrafficInfo  ;
		/**
		 *平均得分
		 */
		private String itemAvgScore ;
		/**
		 *热度( 0 无 1 热门 2 推荐)
		 */
		private int itemHot ;
		/**
		 *评论数量
		 */
		private int itemDiscussCount ;
		/**
		 *所属账号编号（即从属用户）
		 */
		private int itemBelongAccount ;
		/**
		 *生效日期
		 */
		private String itemEnableStart  ;
		/**
		 *失效日期
		 */
		private String itemEnableEndTime  ;
		/**
		 *球场数量
		 */
		private int itemYardCount  ;
		/**
		 *跳转地址
		 */
		private String itemUrl  ;
		/**
		 * An int field defaults to 0 when never set, so 0 here cannot be told apart from a real
		 * value of 0.
		 */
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
		/**
		 * Kept as a String rather than a number; callers must parse it themselves and handle null
		 * or non-numeric text.
		 */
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
		public int getItemDiscussCount() {
			return itemDiscussCount;
		}
		public void setItemDiscussCount(int itemDiscussCount) {
			this.itemDiscussCount = itemDiscussCount;
		}
		/**
		 * The start and end dates are independent strings; no check keeps the end after the start
		 * or ties them to any format.
		 */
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
		/**
		 * The setter stores any int, so values outside the 0, 1, 2 listed on the field are kept as
		 * given.
		 */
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
		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		/**
		 * Both prices are strings, so no arithmetic or ordering between the old and new price is
		 * done here.
		 */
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
		/**
		 * The x and y coordinates are strings and are never parsed, so an empty or malformed value
		 * reaches callers unchanged.
		 */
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
		/**
		 * Accessor names use the field's spelling "Scop"; any mapping by property name must use
		 * that exact spelling.
		 */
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
		/**
		 * Any int is accepted, including 0 or negative counts.
		 */
		public int getItemYardCount() {
			return itemYardCount;
		}
		public void setItemYardCount(int itemYardCount) {
			this.itemYardCount = itemYardCount;
		}
		
		
		
		
	}
	
	

}
