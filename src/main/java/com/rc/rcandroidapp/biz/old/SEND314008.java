/*
 * Builds an account-balance query. After setAccno, the overrides supply the GET method, the
 * address SEND_OLD plus accountbalance.app, a JSON body holding only accno, code 314008, and
 * RETURN314008 as the reply type.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户查询–前端页面验证
 */
public class SEND314008 extends BASESENDOLD {

	private String accno;

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("accountbalance.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			// In org.json a null value removes the key, so the body is {} if setAccno was never
			// called.
			body.put("accno", accno);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 314008;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN314008.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
