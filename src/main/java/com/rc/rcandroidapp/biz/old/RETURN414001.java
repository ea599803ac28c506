/*
 * Holds the utility bill payment reply. On read, the stream id passes through StringUtil.delZero,
 * money through StringUtil.fen2yuan, and time is reformatted. The channel, SMS and notify fields
 * are returned as stored, and the setters keep the raw values.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 缴水电气费返回
 *
 */
public class RETURN414001 {
	protected String streamid = null;
	protected String money = null;
	protected String time = null;
	protected String upchannel = null;
	protected String issms = null;
	protected String channelip = null;
	protected String channelport = null;
	protected String isnotify = null;

	/**
	 * Returns an empty value unchanged. Otherwise the first 12 characters are read as yyyyMMddHHmm
	 * and returned as yyyy-MM-dd HH:mm, and a shorter non-empty string makes substring throw.
	 */
	public String getTime() {
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String(DateUtil.convert2Date(time.substring(0, 12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	/**
	 * Converted on each read; the field itself keeps the raw value passed to the setter.
	 */
	public String getMoney() {
		return StringUtil.fen2yuan(this.money);
	}
	public void setMoney(String money) {
		this.money = money;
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
