package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same-card transfer order for the UnionPay plugin, sent by post. It has no expirydate, cvn2
 * or sontype; the reply streamid is the plugin's transaction number.
 */
public class SEND861001 extends BASESENDKZFH {

	private String userid = null;
	private String mystreamid = null;
	private String incard = null;
	private String outcard = null;
	private String money = null;
	private String idtype = null;
	private String bankname = null;
	private String outphone = null;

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
			json.put("idtype", idtype);
			json.put("bankname", bankname);
			json.put("outphone", outphone);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 861001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN861001.class;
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
