/*
 * Holds the bank card registration query reply: stream id, protocol number and account, each a
 * nullable String that its getter returns exactly as set.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 银行卡注册信息查询 返回
 */
public class RETURN212207 {

	protected String streamid = null;
	protected String protocolno = null;
	protected String acct = null;
	
	
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getAcct() {
		return acct;
	}
	public void setAcct(String acct) {
		this.acct = acct;
	}
	public String getProtocolno() {
		return protocolno;
	}
	public void setProtocolno(String protocolno) {
		this.protocolno = protocolno;
	}
	
}
