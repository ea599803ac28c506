/*
 * Request 214104, type "get", for SEND_OLD plus telecombalance.app. Its body holds type, state and
 * phonenum as set, and RETURN214104 is the response class.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// 余额查询
public class SEND214104 extends BASESENDOLD {
	/**
	 * Defaults to "03", so type is sent even when only state and phonenum are set; setType(null)
	 * removes it from the body.
	 */
	private String type = "03";// 默认参数 03
	private String state = null;// 充值渠道
	private String phonenum = null;// String varchar64 手机号, 明文

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public SEND214104() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "telecombalance.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// An unset state or phonenum is null and is left out, because put removes null-valued
			// keys.
			obj.put("type", this.type);
			obj.put("state", this.state);
			obj.put("phonenum", this.phonenum);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 214104;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN214104.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
