/*
 * Holds a streamid and a balance; balance is stored as set and passed through StringUtil.fen2yuan
 * only when it is read.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN230003 {
	
	
	private String streamid=null;
	private String balance=null;
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getBalance() {
		return StringUtil.fen2yuan(balance);
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	
}
