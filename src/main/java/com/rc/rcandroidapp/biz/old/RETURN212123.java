/*
 * Holds the reply to setting up a bank pre-signing binding: stream id, bank and client numbers,
 * account type, account, account name, id number, bank stream, channel ip and port, and a notify
 * flag. Every field starts as null, and each getter returns exactly what the setter stored, with
 * no formatting, so values stay in the form the reply carried them.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 建立银行绑定预签约关系返回
 */
public class RETURN212123 {
	protected String streamid = null;
	protected String bankno = null;
	protected String clientno = null;
	protected String acctype = null;
	protected String acct = null;
	protected String acctname = null;
	protected String idno = null;
	protected String bankstream = null;
	/**
	 * ip and port are kept as Strings; this class does no parsing into an address or a number.
	 */
	protected String ip = null;
	protected String port = null;
	protected String isnotify = null;


	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getBankno() {
		return bankno;
	}
	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
	public String getClientno() {
		return clientno;
	}
	public void setClientno(String clientno) {
		this.clientno = clientno;
	}
	public String getAcctype() {
		return acctype;
	}
	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}
	public String getAcct() {
		return acct;
	}
	public void setAcct(String acct) {
		this.acct = acct;
	}
	public String getAcctname() {
		return acctname;
	}
	public void setAcctname(String acctname) {
		this.acctname = acctname;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}
	public String getBankstream() {
		return bankstream;
	}
	public void setBankstream(String bankstream) {
		this.bankstream = bankstream;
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
	
	
}
