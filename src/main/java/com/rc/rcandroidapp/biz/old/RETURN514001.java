/*
 * Holds the quick transaction reply, which adds a user id to the stream, amount, time, carrier,
 * SMS and channel fields. Only money and time are converted on read: money through
 * StringUtil.fen2yuan and time from yyyyMMddHHmm to yyyy-MM-dd HH:mm. The stream id is returned
 * raw, with no StringUtil.delZero step as in the recharge replies.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 快捷交易返回
 */
public class RETURN514001 {
	protected String userid = null;
	protected String streamid = null;
	protected String money = null;
	protected String time = null;
	/** 电信公司 */
	protected String telecompany = null;
	protected String issms = null;
	protected String upchannel = null;
	protected String channelip = null;
	protected String channelport = null;
	protected String isnotify = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStreamid() {
		return streamid;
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
	 * A non-empty time needs at least 12 characters, or substring throws. An empty one comes back
	 * unchanged, and anything past the minutes is dropped.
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
	
}
