/*
 * Holds the fund collection reply. Only outmoney is passed through StringUtil.fen2yuan on read;
 * the stream id, inmoney, flag and pwd are returned as stored.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * 资金归集返回
 */
public class RETURN213001 {
	protected String streamid = null;
	protected String outmoney = null;
	protected String inmoney = null;
	protected String falg = null;
	protected String pwd = null;
	
	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	/**
	 * The field keeps the raw value from the setter, and conversion runs on every read, so calling
	 * the getter twice does not convert twice.
	 */
	public String getOutmoney() {
		return StringUtil.fen2yuan(this.outmoney);
	}

	public void setOutmoney(String outmoney) {
		this.outmoney = outmoney;
	}

	public String getInmoney() {
		return inmoney;
	}

	public void setInmoney(String inmoney) {
		this.inmoney = inmoney;
	}

	public String getFalg() {
		return falg;
	}

	public void setFalg(String falg) {
		this.falg = falg;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
}
