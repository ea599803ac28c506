package com.rc.rcandroidapp.biz.old;

/**
 * Latest login verification code of the account (reply to SEND211015).
 */
public class RETURN211015 {
	protected String code = null;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
