/*
 * Plain holder for the bind-bank-card reply: bank and client numbers, sign card, sign area and
 * bank id, plus org and imei. Each value is a nullable String that its getter returns exactly as
 * the setter stored it, with no conversion.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 绑定银行卡返回
 *
 */
public class RETURN212101 {
	protected String bankno = null;
	protected String clientno = null;
	protected String signcard = null;
	protected String signarea = null;
	protected String bankid = null;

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

	public String getSigncard() {
		return signcard;
	}

	public void setSigncard(String signcard) {
		this.signcard = signcard;
	}

	public String getSignarea() {
		return signarea;
	}

	public void setSignarea(String signarea) {
		this.signarea = signarea;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
	
	/**
	 * Unlike the protected reply fields above, org and imei are private, so subclasses reach them
	 * only through these accessors.
	 */
	private String org = null;
		public String getOrg() {
			return org;
		}

		public void setOrg(String org) {
			this.org = org;
		}
	private String imei = null;
		public String getImei() {
			return imei;
		}
		public void setImei(String imei) {
			this.imei = imei;
		}
}
