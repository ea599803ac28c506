package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SEND212220<br>
 * Adds (type "0") or deletes (type "1") a bank card. Only the recode is read, so there is no
 * reply type; this keeps its replies apart from appb.RETURN212220, which shares the code.
 * 
 */
public class SEND212220 extends BASESENDBASE {

	private String userid = null; // user id
	private String bankcard = null; // card number
	private String name = null; // card holder
	private String idcard = null; // holder's ID number
	private String bankno = null; // bank branch code
	private String phone = null; // phone number
	private String mybankno = null; // delete: the card's channel codes, concatenated
	private String num = null; // delete: how many codes mybankno holds
	private String type = null; // "0" add, "1" delete

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMybankno() {
		return mybankno;
	}

	public void setMybankno(String mybankno) {
		this.mybankno = mybankno;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject ob = new JSONObject();
		try {
			ob.put("userid", this.userid);
			ob.put("bankcard", this.bankcard);
			ob.put("name", this.name);
			ob.put("idcard", this.idcard);
			ob.put("bankno", this.bankno);
			ob.put("phone", this.phone);
			ob.put("mybankno", this.mybankno);
			ob.put("num", this.num);
			ob.put("type", this.type);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		return 212220;
	}

	@Override
	public Class<?> getReturnType() {
		return null;
	}

	@Override
	public int getReturnObj() {
		return 0;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
