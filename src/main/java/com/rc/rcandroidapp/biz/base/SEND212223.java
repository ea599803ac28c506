/*
 * Request for send code 212223, sent as "post" with return class RETURN212223 and return-object
 * flag 1. Callers fill the fields through the setters and call init(Activity) from the base class,
 * after which getSendParam places these fields in the body JSON under keys that match the field
 * names.
 */
package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212223 extends BASESENDBASE {

	private String userid = null;
	/**
	 * The amount is a string in fen per the field comment; nothing here converts or checks it, so
	 * the caller must supply it in that unit.
	 */
	private String money = null; // 收款金额（分）
	private String pwd = null; // 支付密码
	private String account = null; // 账户来源
	private String clientcode = null;
	private String bankno = null;
	private String streamid = null;
	private String bak1 = null;
	private String bak2 = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getClientcode() {
		return clientcode;
	}

	public void setClientcode(String clientcode) {
		this.clientcode = clientcode;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getBak1() {
		return bak1;
	}

	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}

	public String getBak2() {
		return bak2;
	}

	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}

	@Override
	public JSONObject getParamBody() {
		// Any field still null is dropped by org.json put, so the body carries only the fields
		// that were set, and the server receives no key at all for the rest.
		JSONObject ob = new JSONObject();
		try {
			ob.put("userid", this.userid);
			ob.put("money", this.money);
			ob.put("pwd", this.pwd);
			ob.put("account", this.account);
			ob.put("clientcode", this.clientcode);
			ob.put("bankno", this.bankno);
			ob.put("streamid", this.streamid);
			ob.put("bak1", this.bak1);
			ob.put("bak2", this.bak2);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		return 212223;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN212223.class;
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
