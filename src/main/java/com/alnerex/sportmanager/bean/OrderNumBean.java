package com.alnerex.sportmanager.bean;

/**
 * Reply of a new order: resultStatus 1 on success, resultInfo the order number.
 */
public class OrderNumBean {

	private int resultStatus;
	private String resultInfo;

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}

}
