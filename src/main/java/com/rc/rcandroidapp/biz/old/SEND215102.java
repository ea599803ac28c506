/*
 * Request 215102, type "get", sends accno and upass unconverted to SEND_OLD plus
 * earntoguarantee.app, and names RETURN215102 as its response class.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// 收益转担保金
public class SEND215102 extends BASESENDOLD {
	private String accno;// String varchar64 登陆帐户, 明文
	private String upass;// 密码

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getUpass() {
		return upass;
	}

	public void setUpass(String upass) {
		this.upass = upass;
	}

	public SEND215102() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "earntoguarantee.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// Each put with a null value removes the key, so a missing accno or upass is absent
			// from the body instead of being sent as null.
			obj.put("accno", accno);
			obj.put("upass", upass);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 215102;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN215102.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
