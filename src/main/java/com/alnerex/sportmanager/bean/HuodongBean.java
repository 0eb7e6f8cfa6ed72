/*
 * Holds a response made of a String status and an ArrayList of Huodong records. Each record holds
 * an integer id and string class, name, sales info and image fields. Accessors only read or store
 * fields, and both classes are Serializable with version id 1.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HuodongBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as String, unlike the integer status in the other beans here, so it reads null rather
	 * than 0 until set.
	 */
	private String resultStatus;
	private ArrayList<Huodong> resultInfo;

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public ArrayList<Huodong> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ArrayList<Huodong> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested, so a Huodong record can be created without an enclosing HuodongBean.
	 */
	public static class Huodong implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		/**
		 * Stored as a String here, so callers comparing it with integer class codes from other
		 * beans must convert it themselves.
		 */
		private String itemFirstClass;
		private String itemName;
		private String itemSalesInfo;
		private String itemImageUrl;
		private String itemImagesUrl;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getItemFirstClass() {
			return itemFirstClass;
		}

		public void setItemFirstClass(String itemFirstClass) {
			this.itemFirstClass = itemFirstClass;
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

		public String getItemSalesInfo() {
			return itemSalesInfo;
		}

		public void setItemSalesInfo(String itemSalesInfo) {
			this.itemSalesInfo = itemSalesInfo;
		}

	}
}
