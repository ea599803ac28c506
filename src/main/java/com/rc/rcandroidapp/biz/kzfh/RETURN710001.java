package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * Reply of a gift card purchase: the balance left after paying.
 */
public class RETURN710001 {
	private String leftmoney;

	/**
	 * Only the getter applies StringUtil.fen2yuan. The field keeps what the setter received.
	 */
	public String getLeftmoney() {
		return StringUtil.fen2yuan(leftmoney);
	}
	public void setLeftmoney(String leftmoney) {
		this.leftmoney = leftmoney;
	}

}
