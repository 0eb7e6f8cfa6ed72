/*
 * Holds a comment list response with an int status and an ArrayList of Discuss records. Discuss
 * mirrors CommentBean.Data but adds the commenter's icon path and a togetherID, and drops
 * shareTalkShareID.
 */
package com.alnerex.sportmanager.bean;

import java.util.ArrayList;

/**
 * 评论列表的bean类
 * 
 */
public class DiscussBean {
	private int resultStatus; // 获取结果的状态
	/**
	 * Declared as ArrayList, and the getter hands back the stored list itself, so callers
	 * appending to it change this bean.
	 */
	private ArrayList<Discuss> resultInfo; // 返回的结果信息

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public ArrayList<Discuss> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ArrayList<Discuss> resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Static nested, so Discuss records can be created without a DiscussBean, unlike
	 * CommentBean.Data.
	 */
	public static class Discuss {
		private int id; // 评论ID号
		private int shareTalkAccountID; // 评论人ID号，类型为Integer。
		private int togetherID; // 项目ID
		private int shareTalkType; // 评论类型，类型为Integer。
		private String shareTalkAccountNick; // 评论人昵称，类型为String。
		private String shareTalkAccountIcon; // 评论人头像url
		private String shareTalkContent; // 评论内容，类型为String。
		/**
		 * Creation time is kept as the raw string, so any sorting or formatting has to parse it
		 * first.
		 */
		private String shareTalkCreateTime; // 评论生成时间，类型为String。

		public int getShareTalkType() {
			return shareTalkType;
		}

		public void setShareTalkType(int shareTalkType) {
			this.shareTalkType = shareTalkType;
		}

		public String getShareTalkAccountNick() {
			return shareTalkAccountNick;
		}

		public void setShareTalkAccountNick(String shareTalkAccountNick) {
			this.shareTalkAccountNick = shareTalkAccountNick;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getShareTalkContent() {
			return shareTalkContent;
		}

		public void setShareTalkContent(String shareTalkContent) {
			this.shareTalkContent = shareTalkContent;
		}

		public int getTogetherID() {
			return togetherID;
		}

		public void setTogetherID(int togetherID) {
			this.togetherID = togetherID;
		}

		public int getShareTalkAccountID() {
			return shareTalkAccountID;
		}

		public void setShareTalkAccountID(int shareTalkAccountID) {
			this.shareTalkAccountID = shareTalkAccountID;
		}

		public String getShareTalkCreateTime() {
			return shareTalkCreateTime;
		}

		public void setShareTalkCreateTime(String shareTalkCreateTime) {
			this.shareTalkCreateTime = shareTalkCreateTime;
		}

		/**
		 * Returns the icon path as stored; it is null until set.
		 */
		public String getShareTalkAccountIcon() {
			return shareTalkAccountIcon;
		}

		public void setShareTalkAccountIcon(String shareTalkAccountIcon) {
			this.shareTalkAccountIcon = shareTalkAccountIcon;
		}

	}
}
