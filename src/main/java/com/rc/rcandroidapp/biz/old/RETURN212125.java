/*
 * Holds the agent-name lookup reply: agent phone, account name, bank card, bank number, time and
 * bank card code. Every getter returns the stored value unchanged.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 获取代理人姓名返回
 *
 */
public class RETURN212125 {
	 protected String agtphone = null;
	 protected String acctname = null;
	 protected String bankcard = null;
	 protected String bankno = null;
	 /**
	  * Unlike the time fields in the payment replies, this one is returned raw, without the
	  * yyyyMMddHHmm reformatting.
	  */
	 protected String time = null;
	 protected String bankcardcode = null;
	
	public String getAgtphone() {
		return agtphone;
	}
	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}
	public String getAcctname() {
		return acctname;
	}
	public void setAcctname(String acctname) {
		this.acctname = acctname;
	}
	public String getBankcard() {
		return bankcard;
	}
	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}
	public String getBankno() {
		return bankno;
	}
	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBankcardcode() {
		return bankcardcode;
	}
	public void setBankcardcode(String bankcardcode) {
		this.bankcardcode = bankcardcode;
	}
}
