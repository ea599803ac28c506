package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address list of a user, sent by get with paging start and length; the reply is a list of
 * RETURN200002.
 */
public class SEND200002 extends BASESENDKZFH {

	private String userid = null;
	private String start = null;
	private String length = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// Fields left null are omitted, since JSONObject.put with a null value removes the key.
		try {
			json.put("userid", userid);
			json.put("start", start);
			json.put("length", length);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 200002;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN200002.class;
	}

	@Override
	public int getReturnObj() {
		return 2;
	}

	@Override
	public String getSendType() {
		return "get";
	}

}
