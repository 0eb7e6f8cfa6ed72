package com.alnerex.sportmanager.bean;

/**
 * Plain status reply: resultStatus 1 on success, resultInfo the message (or, for a login,
 * "userid:uuid").
 */
public class AccountBean {

	private int resultStatus;
	private String resultInfo;

	public AccountBean() {
	}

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
