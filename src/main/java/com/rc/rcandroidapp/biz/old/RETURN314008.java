/*
 * Holds an agent's account balances by carrier. Each balance getter converts its value on read,
 * while the phone and account number are returned as stored.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * 获取代理商账户余额返回
 */
public class RETURN314008 {
	/** 代理商手机号 */
	protected String agtphone = null;
	/** 账户号 */
	protected String corpid = null;
	/** 移动 余额 */
	protected String mony1 = null;
	/** 联通 余额 */
	protected String mony2 = null;
	/** 电信 余额 */
	protected String mony3 = null;

	public String getAgtphone() {
		return agtphone;
	}

	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	/**
	 * mony1 goes through StringUtil.delZero before StringUtil.fen2yuan, while mony2 and mony3 go
	 * straight to fen2yuan, so the three balances do not share one conversion path.
	 */
	public String getMony1() {
		//去掉0
		return StringUtil.fen2yuan(StringUtil.delZero(mony1));
	}

	public void setMony1(String mony1) {
		this.mony1 = mony1;
	}

	public String getMony2() {
		return StringUtil.fen2yuan(this.mony2);
	}

	public void setMony2(String mony2) {
		this.mony2 = mony2;
	}

	public String getMony3() {
		return StringUtil.fen2yuan(this.mony3);
	}

	public void setMony3(String mony3) {
		this.mony3 = mony3;
	}
}
