/*
 * Same shape as request 211015 but with code 211018: accno alone goes to SEND_OLD plus
 * verificationcodequeryTrade.app, and the request is paired with RETURN211018.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// 交易账号验证码
public class SEND211018 extends BASESENDOLD {
	private String accno;// String varchar64 交易帐户的帐号, 明文

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public SEND211018() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "verificationcodequeryTrade.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// If accno was never set, put with a null value removes the key and the body is an
			// empty JSON object.
			obj.put("accno", accno);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 211018;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN211018.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
