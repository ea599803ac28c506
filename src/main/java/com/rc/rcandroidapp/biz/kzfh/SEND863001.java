package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same-card transfer order with the fields of SEND860001, sent by post; the reply carries a
 * payment page url besides the streamid.
 */
public class SEND863001 extends BASESENDKZFH {

	private String userid = null;
	private String mystreamid = null;
	private String incard = null;
	private String outcard = null;
	private String money = null;
	private String expirydate = null;
	private String cvn2 = null;
	private String idtype = null;
	private String bankname = null;
	private String outphone = null;
	private String sontype = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMystreamid() {
		return mystreamid;
	}

	public void setMystreamid(String mystreamid) {
		this.mystreamid = mystreamid;
	}

	public String getIncard() {
		return incard;
	}

	public void setIncard(String incard) {
		this.incard = incard;
	}

	public String getOutcard() {
		return outcard;
	}

	public void setOutcard(String outcard) {
		this.outcard = outcard;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getExpirydate() {
		return expirydate;
	}

	public void setExpirydate(String expirydate) {
		this.expirydate = expirydate;
	}

	public String getCvn2() {
		return cvn2;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getOutphone() {
		return outphone;
	}

	public void setOutphone(String outphone) {
		this.outphone = outphone;
	}

	public String getSontype() {
		return sontype;
	}

	public void setSontype(String sontype) {
		this.sontype = sontype;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// Fields left null are omitted, since JSONObject.put with a null value removes the key.
		try {
			json.put("userid", userid);
			json.put("mystreamid", mystreamid);
			json.put("incard", incard);
			json.put("outcard", outcard);
			json.put("money", money);
			json.put("expirydate", expirydate);
			json.put("cvn2", cvn2);
			json.put("idtype", idtype);
			json.put("bankname", bankname);
			json.put("outphone", outphone);
			json.put("sontype", sontype);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 863001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN863001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
