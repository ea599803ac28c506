/*
 * Result holder for send code 212223, named by SEND212223.getReturnType, with the stream id, agent
 * phone, balance and payment page URL.
 */
package com.rc.rcandroidapp.biz.base;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN212223 {

	protected String streamid = null; // 流水号
	protected String agtphone = null; // 代理商手机
	protected String balance = null; // 代理商收益（分）
	protected String payUrl = null;// 支付页面url

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getAgtphone() {
		return agtphone;
	}

	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}

	/**
	 * Returns StringUtil.fen2yuan applied to the stored string, not the raw value that was passed
	 * to setBalance.
	 */
	public String getBalance() {
		return StringUtil.fen2yuan(balance);
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

}
