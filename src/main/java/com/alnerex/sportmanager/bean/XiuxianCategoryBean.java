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
	 * A leisure category, passed on in the "xxlist" extra: the fields of CategoryBean.Data.
	 */
	public static class Data extends CategoryBean.Data {

		private static final long serialVersionUID = 1L;
	}
}
