package com.rc.rcandroidapp.biz.old;

/**
 * Latest trade verification code of the account (reply to SEND211018).
 */
public class RETURN211018 {
	protected String code = null;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
