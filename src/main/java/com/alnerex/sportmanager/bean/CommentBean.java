/*
 * Holds a comment list response: an int status and a list of Data records, one per comment, each
 * giving the commenter, the target it belongs to, a type code, the text and a creation time
 * string.
 */
package com.alnerex.sportmanager.bean;

import java.util.List;

public class CommentBean {
	private List<Data> resultInfo;
	private int resultStatus;

	public List<Data> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<Data> resultInfo) {
		this.resultInfo = resultInfo;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	/**
	 * Data is a non-static inner class, so each instance holds a reference to a CommentBean and
	 * can only be created through one, as outerBean.new Data(); any code that builds Data objects
	 * must supply that outer instance.
	 */
	public class Data {
		/**
		 * Unlike DiscussBean.Discuss, this record has no commenter icon or togetherID field.
		 */
		private int id;
		private int shareTalkAccountID; // 评论人ID号，类型为Integer。

		private int shareTalkShareID; // 评论分享或者分享评论ID号 ，类型为Integer。

		private int shareTalkType; // 评论类型，类型为Integer。

		private String shareTalkAccountNick; // 评论人昵称，类型为String。

		private String shareTalkContent; // 评论内容，类型为String。

		private String shareTalkCreateTime; // 评论生成时间，类型为String。

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getShareTalkAccountID() {
			return shareTalkAccountID;
		}

		public void setShareTalkAccountID(int shareTalkAccountID) {
			this.shareTalkAccountID = shareTalkAccountID;
		}

		public int getShareTalkShareID() {
			return shareTalkShareID;
		}

		public void setShareTalkShareID(int shareTalkShareID) {
			this.shareTalkShareID = shareTalkShareID;
		}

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

		public String getShareTalkContent() {
			return shareTalkContent;
		}

		public void setShareTalkContent(String shareTalkContent) {
			this.shareTalkContent = shareTalkContent;
		}

		public String getShareTalkCreateTime() {
			return shareTalkCreateTime;
		}

		public void setShareTalkCreateTime(String shareTalkCreateTime) {
			this.shareTalkCreateTime = shareTalkCreateTime;
		}

	}
}
