/*
 * Reply entity named by SEND914001.getReturnType. It mirrors RETURN414001 but carries flow and
 * producttype instead of procontent. Setters store raw strings, and only the streamid, money and
 * time getters reformat on read.
 */
package com.rc.rcandroidapp.biz.appt;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 充值
 */
public class RETURN914001{
	
	protected String streamid=null;
	protected String money=null;
	protected String time=null;
	protected String flow=null;
	protected String optype=null;
	protected String issms=null;
	protected String upcode=null;
	protected String ip=null;
	protected String port=null;
	protected String isnotify=null;
	protected String producttype=null;
	
	
	public String getStreamid() {
		// The stored value stays raw; StringUtil.delZero is applied again on each read.
		return StringUtil.delZero(streamid);
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getMoney() {
		// Only StringUtil.fen2yuan is applied, with no delZero step first.
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getTime() {
		// Parses the first 12 characters as yyyyMMddHHmm and outputs yyyy-MM-dd HH:mm. An empty
		// value per StringUtil.isEmpty is returned as is, and a non-empty value under 12
		// characters throws StringIndexOutOfBoundsException.
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String( DateUtil.convert2Date(time.substring(0, 12),"yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public String getOptype() {
		return optype;
	}
	public void setOptype(String optype) {
		this.optype = optype;
	}
	public String getIssms() {
		return issms;
	}
	public void setIssms(String issms) {
		this.issms = issms;
	}
	public String getUpcode() {
		return upcode;
	}
	public void setUpcode(String upcode) {
		this.upcode = upcode;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getIsnotify() {
		return isnotify;
	}
	public void setIsnotify(String isnotify) {
		this.isnotify = isnotify;
	}
	public String getProducttype() {
		return producttype;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	
	
}
