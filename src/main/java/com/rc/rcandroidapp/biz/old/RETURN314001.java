/*
 * Holds the phone recharge reply and formats several fields on read: the stream id passes through
 * StringUtil.delZero, money and custBalance through StringUtil.fen2yuan, and time is rewritten
 * from yyyyMMddHHmm to yyyy-MM-dd HH:mm. The carrier, channel, trade type, SMS and notify fields
 * are returned as set. Every setter stores the raw value, so each read repeats the conversion.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 电话充值返回
 *
 */
public class RETURN314001 {
	protected String streamid = null;
	protected String money = null;
	protected String time = null;
	protected String telecompany = null;
	protected String upchannel = null;
	protected String tradetype = null;
	protected String issms = null;
	protected String channelip = null;
	protected String channelport = null;
	protected String isnotify = null;
	/**
	 * Unlike the other fields, this one is private, so subclasses reach it only through its
	 * accessors.
	 */
	private String custBalance = null;

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getMoney() {
		return StringUtil.fen2yuan(this.money);
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * An empty value is returned as is. Otherwise at least 12 characters are needed, or substring
	 * throws, and seconds or any later characters are dropped.
	 */
	public String getTime() {
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String(DateUtil.convert2Date(time.substring(0, 12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTelecompany() {
		return telecompany;
	}
	public void setTelecompany(String telecompany) {
		this.telecompany = telecompany;
	}
	public String getUpchannel() {
		return upchannel;
	}
	public void setUpchannel(String upchannel) {
		this.upchannel = upchannel;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getIssms() {
		return issms;
	}
	public void setIssms(String issms) {
		this.issms = issms;
	}
	public String getChannelip() {
		return channelip;
	}
	public void setChannelip(String channelip) {
		this.channelip = channelip;
	}
	public String getChannelport() {
		return channelport;
	}
	public void setChannelport(String channelport) {
		this.channelport = channelport;
	}
	public String getIsnotify() {
		return isnotify;
	}

	public void setIsnotify(String isnotify) {
		this.isnotify = isnotify;
	}

	public String getCustBalance() {
		return StringUtil.fen2yuan(this.custBalance);
	}

	public void setCustBalance(String custBalance) {
		this.custBalance = custBalance;
	}
}
