/*
 * Builds a QQ top-up request. Setters collect the account, password, amount, quantity, QQ number
 * and a client serial id, and getParamBody puts all six into a JSON object. That object is sent by
 * GET to SEND_OLD plus qqrecharge.app as code 514001, with RETURN514001 as the reply type.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ充值–前端页面验证
 */
public class SEND514001 extends BASESENDOLD {

	private String accno; // 账号
	private String upass; // 密码
	private String cnt; // 充值金额
	private String num; // 充值数量
	private String phone; // Qq号码
	private String clientstreamid; // 用户的流水号

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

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

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		// Unlike SEND414001.setCnt, the amount is kept exactly as passed, with no
		// StringUtil.yuan2fen step, so whatever unit the caller uses goes into the body unchanged.
		this.cnt = cnt;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getClientstreamid() {
		return clientstreamid;
	}

	public void setClientstreamid(String clientstreamid) {
		this.clientstreamid = clientstreamid;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("qqrecharge.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("accno", accno);
			body.put("upass", upass);
			body.put("num", num);
			body.put("cnt", cnt);
			// The QQ number travels under the key phone, not under a QQ-specific key.
			body.put("phone", phone);
			body.put("clientstreamid", clientstreamid);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 514001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN514001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
