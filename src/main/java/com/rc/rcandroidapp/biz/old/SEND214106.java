/*
 * Request 214106, type "get", carrying one field, phonenum, to SEND_OLD plus regionquery.app.
 * RETURN214106 is named as the response class.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// 查询手机号归属地
public class SEND214106 extends BASESENDOLD {
	/**
	 * Stored and sent exactly as given, with no conversion.
	 */
	private String phonenum;// String varchar64 手机号, 明文

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public SEND214106() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "regionquery.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// With phonenum null, put removes the key and the body is an empty JSON object.
			obj.put("phonenum", this.phonenum);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 214106;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN214106.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
