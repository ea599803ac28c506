/*
 * Request object that packs seven string fields into a JSON body sent by post under code 280007,
 * naming RETURN280007 as the class for the reply. Setters only store values, and getParamBody
 * reads the fields when it is called. Values set after a body is built therefore do not reach that
 * body.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND280007 extends BASESENDKZFH {

	private String userid = null;
	private String money = null;
	private String bankno = null;
	private String pwd = null;
	private String mybankno = null;
	private String type = null;
	private String streamid = null;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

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

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMybankno() {
		return mybankno;
	}

	public void setMybankno(String mybankno) {
		this.mybankno = mybankno;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		try {
			// A field left null is omitted, because org.json's put removes the key for a null
			// value. A JSONException ends the puts and returns whatever was already added.
			json.put("userid", userid);
			json.put("money", money);
			json.put("bankno", bankno);
			// The password is placed in the body exactly as set, with no change here.
			json.put("pwd", pwd);
			json.put("mybankno", mybankno);
			json.put("type", type);
			json.put("streamid", streamid);
			
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 280007;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN280007.class;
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
