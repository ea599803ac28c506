/*
 * Request 314002, type "get", for SEND_OLD plus rechargeundo.app. accno, upass, cnt, phone and sn
 * form the body, and RETURN314002 is the response class. It carries the same keys as request
 * 314001 except telecompany.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 话费充值撤销
public class SEND314002 extends BASESENDOLD {
	private String accno;// String varchar64 登陆帐户, 明文
	private String upass;// 密码
	private String cnt;// String Num(64,2) 充值金额
	private String phone;// String Char(11) 充值手机号, 明文
	private String sn;// 流水号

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
		// cnt keeps StringUtil.yuan2fen output, so the value sent is the converted form and getCnt
		// does not echo the input.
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

	public SEND314002() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "rechargeundo.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// Fields left unset are null, and put removes such keys rather than sending null.
			obj.put("accno", accno);
			obj.put("upass", upass);
			obj.put("cnt", cnt);
			obj.put("phone", phone);
			obj.put("sn", sn);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 314002;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN314002.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
