package com.alnerex.sportmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Leisure categories, the same reply as CategoryBean (URL_CLASS_BIGID).
 */
public class XiuxianCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Data> resultInfo;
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
	 * A leisure category, passed on in the "xxlist" extra.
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
