package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * Telecom account balance query reply: subscriber name and balance.
 */
public class RETURN214104 {
	protected String username = null;
	protected String money = null;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The raw value is fen; it is read as yuan text via StringUtil.fen2yuan.
	 */
	public String getMoney() {
		return StringUtil.fen2yuan(this.money);
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
