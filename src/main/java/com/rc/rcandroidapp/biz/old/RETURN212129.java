/*
 * Carries a bank customer information query result, all nullable Strings that their accessors pass
 * through unchanged.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 银行客户信息查询
 *
 */
public class RETURN212129 {
	/** 交易流水 */
	protected String streamid = null;
	/** 交易卡号 */
	protected String acct = null;
	/** 姓名 */
	protected String acctname = null;
	/** 身份证号码 */
	protected String idno = null;
	/** 银行交易流水 */
	protected String bankstream = null;

	/**
	 * Returned as stored; no StringUtil.delZero step is applied here, unlike the stream getters in
	 * several payment replies.
	 */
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
	
}
