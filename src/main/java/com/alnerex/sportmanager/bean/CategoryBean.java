/*
 * Serializable holder for a category response: a String status plus a list of Data records
 * describing categories, each with an id, text fields and two int fields.
 */
package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable after compatible edits
	 * such as adding a field; without it, Java derives the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private List<Data> resultInfo;
	/**
	 * Status is a String here, so callers compare it with equals rather than ==.
	 */
	private String resultStatus;

	public List<Data> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<Data> resultInfo) {
		this.resultInfo = resultInfo;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	/**
	 * Static nested and separately Serializable, so a Data record can be serialized or passed on
	 * its own without the outer bean.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;
		private int classBelong;
		private String classDesc;
		private int classGrade;
		private String classImageUrl;
		private String className;
		private int id;

		public int getClassBelong() {
			return classBelong;
		}

		public void setClassBelong(int classBelong) {
			this.classBelong = classBelong;
		}

		public String getClassDesc() {
			return classDesc;
		}

		public void setClassDesc(String classDesc) {
			this.classDesc = classDesc;
		}

		public int getClassGrade() {
			return classGrade;
		}

		public void setClassGrade(int classGrade) {
			this.classGrade = classGrade;
		}

		public String getClassImageUrl() {
			return classImageUrl;
		}

		public void setClassImageUrl(String classImageUrl) {
			this.classImageUrl = classImageUrl;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

}
