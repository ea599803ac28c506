/*
 * Holds one record of ten string fields; only the money and winmoney getters transform their
 * values, and the rest return exactly what was set.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN700011 {
	/**
	 * Each field starts at null, so a getter returns null until its setter runs, except the two
	 * money getters, which pass that null on to StringUtil.
	 */
	protected String streamid=null;
	protected String state=null;
	protected String money=null;
	protected String winmoney=null;
	protected String playcode=null;
	protected String salecode=null;
	protected String multiple=null;
	protected String bettingcode=null;
	protected String redeemcode=null;
	protected String phone=null;
	
	
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMoney() {
		// delZero runs first on the raw text and its result goes to fen2yuan; getWinmoney applies
		// the same two steps in the same order.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getWinmoney() {
		return StringUtil.fen2yuan(StringUtil.delZero(winmoney));
	}
	public void setWinmoney(String winmoney) {
		this.winmoney = winmoney;
	}
	public String getPlaycode() {
		return playcode;
	}
	public void setPlaycode(String playcode) {
		this.playcode = playcode;
	}
	public String getSalecode() {
		return salecode;
	}
	public void setSalecode(String salecode) {
		this.salecode = salecode;
	}
	public String getMultiple() {
		return multiple;
	}
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}
	public String getBettingcode() {
		return bettingcode;
	}
	public void setBettingcode(String bettingcode) {
		this.bettingcode = bettingcode;
	}
	public String getRedeemcode() {
		return redeemcode;
	}
	public void setRedeemcode(String redeemcode) {
		this.redeemcode = redeemcode;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
