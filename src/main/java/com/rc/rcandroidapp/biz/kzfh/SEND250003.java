/*
 * Request object that packs six string fields into a JSON body sent by post under code 250003,
 * naming RETURN250003 as the class for the reply. Setters only store values, and getParamBody
 * reads them when it is called, so values must be set before the body is built.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND250003 extends BASESENDKZFH {

	private String userid = null;
	private String pwd = null;
	private String cycleid = null;
	/**
	 * Starts as "0", so the body carries ispoll "0" unless setIspoll changes it.
	 */
	private String ispoll = "0";
	private String money = null;
	private String phone = null;
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}


	public String getCycleid() {
		return cycleid;
	}

	public void setCycleid(String cycleid) {
		this.cycleid = cycleid;
	}

	public String getIspoll() {
		return ispoll;
	}

	public void setIspoll(String ispoll) {
		this.ispoll = ispoll;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// org.json's put leaves out any field that is still null. A JSONException stops the puts
		// early, and the partial body is still returned.
		try {
			json.put("userid", userid);
			// The password goes into the body exactly as set; nothing here transforms it.
			json.put("pwd", pwd);
			json.put("cycleid", cycleid);
			json.put("ispoll", ispoll);
			json.put("money", money);
			json.put("phone", phone);
			
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 250003;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN250003.class;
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
