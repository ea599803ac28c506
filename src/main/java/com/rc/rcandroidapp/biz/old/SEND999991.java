/*
 * Builds the phone-binding request that asks for a binding code. The phone and password go into
 * the JSON body, which is sent by GET to SEND_OLD plus getbindcode.app as code 999991.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机(获取绑定码)–前端页面验证
 */
public class SEND999991 extends BASESENDOLD {

	private String phone;

	private String upass;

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

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("getbindcode.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone);
			body.put("upass", upass);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 999991;
	}

	@Override
	public Class<?> getReturnType() {
		// No reply type is given, so getReturnType yields null and getReturnObj yields 0, the same
		// pair as SEND999992.
		return null;
	}

	@Override
	public int getReturnObj() {
		return 0;
	}

}
