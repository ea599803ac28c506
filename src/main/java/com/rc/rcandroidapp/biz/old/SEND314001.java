/*
 * Request 314001, type "get", for SEND_OLD plus phonerecharge.app. accno, upass, cnt, phone, sn
 * and telecompany form the JSON body. RETURN314001 is the response class, which SEND31400101 and
 * SEND31400102 also name. Only cnt is converted when set.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 话费充值
public class SEND314001 extends BASESENDOLD {
	private String accno;// String varchar64 登陆帐户, 明文
	private String upass;// 密码
	private String cnt;// String Num(64,2) 充值金额
	private String phone;// String Char(11) 充值手机号, 明文
	private String sn;// String varchar64 SMS 验证码
	private String telecompany;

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
		// cnt holds StringUtil.yuan2fen of the input, so getCnt returns the converted string, and
		// feeding that back into setCnt converts it again.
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

	public String getTelecompany() {
		return telecompany;
	}

	public void setTelecompany(String telecompany) {
		this.telecompany = telecompany;
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "phonerecharge.app";
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// put removes a key whose value is null, so each field never set is missing from the
			// body rather than sent as null.
			obj.put("accno", accno);
			obj.put("upass", upass);
			obj.put("cnt", cnt);
			obj.put("phone", phone);
			obj.put("sn", sn);
			obj.put("telecompany", telecompany);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 314001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN314001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
