package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a prepare-money record (streamid) back to the balance, sent by post. pwd is the MD5
 * of the trade password.
 */
public class SEND250004 extends BASESENDKZFH {

	private String userid = null;
	private String streamid = null;
	private String pwd = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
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
			json.put("streamid", streamid);
			json.put("pwd", pwd);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 250004;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN250004.class;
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
