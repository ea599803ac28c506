package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a delivery address, sent by post. pwd is the MD5 of the trade password; no reply body
 * is read, so getReturnType returns null and getReturnObj 0.
 */
public class SEND200001 extends BASESENDKZFH {

	private String userid = null;
	private String contact = null;
	private String phone = null;
	private String address = null;
	private String pwd = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// Fields left null are omitted, since JSONObject.put with a null value removes the key.
		try {
			json.put("userid", userid);
			json.put("contact", contact);
			json.put("phone", phone);
			json.put("address", address);
			json.put("pwd", pwd);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 200001;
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
