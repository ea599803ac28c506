/*
 * Holds the phone top-up account query reply. accmoney and inmoney pass through
 * StringUtil.fen2yuan on every read, while agent phone and corp id are returned as stored.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * 充话费账户信息查询
 */
public class RETURN215102 {
	protected String agtphone = null;
	protected String corpid = null;
	protected String accmoney = null;
	protected String inmoney = null;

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
	 * The raw value stays in the field; only the getter output is converted, so repeated reads
	 * give the same result.
	 */
	public String getAccmoney() {
		return StringUtil.fen2yuan(this.accmoney);
	}

	public void setAccmoney(String accmoney) {
		this.accmoney = accmoney;
	}

	public String getInmoney() {
		return StringUtil.fen2yuan(this.inmoney);
	}

	public void setInmoney(String inmoney) {
		this.inmoney = inmoney;
	}
	
}
