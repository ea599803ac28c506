/*
 * Builds a transaction-list query for one account and day. Both strings go unchanged into the JSON
 * body, which is sent by GET to SEND_OLD plus transactionlist.app as code 811010, with
 * RETURN811010 as the reply type.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录查询–Andriod 服务端验证
 */
public class SEND811010 extends BASESENDOLD {

	private String accno;
	private String day;

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("transactionlist.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("accno", accno);
			body.put("day", day);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 811010;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN811010.class;
	}

	@Override
	public int getReturnObj() {
		// Returns 2, unlike SEND314008, SEND414001 and SEND514001, which return 1.
		return 2;
	}

}
