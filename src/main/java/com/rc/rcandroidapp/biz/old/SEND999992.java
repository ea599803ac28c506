/*
 * Builds the phone-binding request that reports whether binding succeeded. The phone, password,
 * code and state are copied into the JSON body, which is sent by GET to SEND_OLD plus bind.app as
 * code 999992.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机（绑定返回是否成功）–前端页面验证
 */
public class SEND999992 extends BASESENDOLD {

	private String phone;

	private String upass;

	private String code;

	private String state;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUpass() {
		return upass;
	}

	public void setUpass(String upass) {
		this.upass = upass;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("bind.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone);
			body.put("upass", upass);
			// Sends the same phone and upass keys as SEND999991, plus code and state, so the
			// values set on that earlier request can be set here under the same names.
			body.put("code", code);
			body.put("state", state);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 999992;
	}

	@Override
	public Class<?> getReturnType() {
		return null;
	}

	@Override
	public int getReturnObj() {
		return 0;
	}

}
