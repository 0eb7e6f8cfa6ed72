/*
 * Serializable holder for a list of shared posts. Each Data record gives the poster's id, nickname
 * and icon, the post text, a creation time, a single pictures string and two int totals,
 * shareGoodSum and shareTalkSum. Unlike the other result beans, it has no status field.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {
	private List<Data> resultInfo;

	public List<Data> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<Data> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Non-static inner class: each Data keeps a hidden reference to its DynamicBean, so
	 * serializing a Data also writes that outer object, and a Data can only be created through an
	 * existing DynamicBean.
	 */
	public class Data implements Serializable {
		private int id;
		private int shareAccountID;
		private String shareAccountNick;
		private String shareAccountIcon;
		private String shareContent;
		private String shareCreateTime;
		private int shareGoodSum;
		/**
		 * All pictures sit in one String; this class does not split it, so a caller wanting
		 * separate images must parse it.
		 */
		private String sharePics;
		private int shareTalkSum;

	
		public String getShareAccountIcon() {
			return shareAccountIcon;
		}

		public void setShareAccountIcon(String shareAccountIcon) {
			this.shareAccountIcon = shareAccountIcon;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getShareAccountID() {
			return shareAccountID;
		}

		public void setShareAccountID(int shareAccountID) {
			this.shareAccountID = shareAccountID;
		}

		public String getShareAccountNick() {
			return shareAccountNick;
		}

		public void setShareAccountNick(String shareAccountNick) {
			this.shareAccountNick = shareAccountNick;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		public String getShareCreateTime() {
			return shareCreateTime;
		}

		public void setShareCreateTime(String shareCreateTime) {
			this.shareCreateTime = shareCreateTime;
		}

		public int getShareGoodSum() {
			return shareGoodSum;
		}

		public void setShareGoodSum(int shareGoodSum) {
			this.shareGoodSum = shareGoodSum;
		}

		public String getSharePics() {
			return sharePics;
		}

		public void setSharePics(String sharePics) {
			this.sharePics = sharePics;
		}

		public int getShareTalkSum() {
			return shareTalkSum;
		}

		public void setShareTalkSum(int shareTalkSum) {
			this.shareTalkSum = shareTalkSum;
		}

	}

}
