/*
 * Holds the deposit and withdrawal channel query reply. inmoney is passed through
 * StringUtil.fen2yuan when read, while outmoney is returned exactly as set.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * 查询出入款渠道返回
 */
public class RETURN250003 {
	/** 出入款渠道  0:直连渠道 1:备用渠道 */
	protected String inmoney = null;
	/** 出入款渠道  0:直连渠道 1:备用渠道 */
	protected String outmoney = null;

	public String getInmoney() {
		return StringUtil.fen2yuan(this.inmoney);
	}

	public void setInmoney(String inmoney) {
		this.inmoney = inmoney;
	}

	public String getOutmoney() {
		return outmoney;
	}

	public void setOutmoney(String outmoney) {
		this.outmoney = outmoney;
	}
}
