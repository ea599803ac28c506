/*
 * Holds the reply for command 314002, a recharge reply that also carries a second stream id, a
 * second time and an upstream stream id. Both restreamid and streamid pass through
 * StringUtil.delZero on read.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 电话充值返回
 * cmd 314002
 */
public class RETURN314002 {
	protected String restreamid = null;
	protected String retime = null;
	protected String streamid = null;
	protected String time = null;
	protected String telecompany = null;
	protected String upstreamid = null;
	protected String upchannel = null;

	protected String issms = null;
	protected String channelip = null;
	protected String channelport = null;
	protected String isnotify = null;

	public String getRestreamid() {
		return StringUtil.delZero(restreamid);
	}

	public void setRestreamid(String restreamid) {
		this.restreamid = restreamid;
	}

	/**
	 * Returned raw, without the reformatting that getTime applies, so the two times reach callers
	 * in different formats.
	 */
	public String getRetime() {
		return retime;
	}

	public void setRetime(String retime) {
		this.retime = retime;
	}

	/**
	 * Returned as stored, with no delZero step, unlike the two stream ids.
	 */
	public String getUpstreamid() {
		return upstreamid;
	}

	public void setUpstreamid(String upstreamid) {
		this.upstreamid = upstreamid;
	}

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	/**
	 * Reads the first 12 characters as yyyyMMddHHmm and writes yyyy-MM-dd HH:mm. An empty value is
	 * returned unchanged, and a non-empty value shorter than 12 characters makes substring throw.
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
