/*
 * Builds a nationwide phone top-up request. Setters collect the account, password, amount, phone
 * number and the caller's serial number, and getParamBody copies all five into one JSON object.
 * That object is sent by GET to SEND_OLD plus nationalrecharge.app under code 414001, with
 * RETURN414001 as the reply type.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全国话费充值–前端页面验证
 */
public class SEND414001 extends BASESENDOLD {

	private String accno; // 账号
	private String upass; // 密码
	private String cnt; // 充值金额
	private String phone; // 手机号码
	private String sn; // 用户的流水号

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
		// The amount is stored only after passing through StringUtil.yuan2fen, so getCnt returns
		// the converted text rather than the argument, and the body carries that converted value.
		this.cnt = StringUtil.yuan2fen(cnt);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("nationalrecharge.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("accno", accno);
			body.put("upass", upass);
			body.put("cnt", cnt);
			body.put("phone", phone);
			body.put("sn", sn);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 414001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN414001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
