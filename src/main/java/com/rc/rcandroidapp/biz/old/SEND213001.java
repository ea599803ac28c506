/*
 * Request 213001, type "get", for SEND_OLD plus subaccounttransfer.app. accno, upass, subno and
 * cnt form the JSON body, RETURN213001 is the response class, and only cnt is converted when set.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 子账户转账
public class SEND213001 extends BASESENDOLD {
	private String accno;// String varchar64 登陆帐户, 明文
	private String upass;// 密码
	private String subno;// String varchar64 子账号, 明文
	private String cnt;// String Num(64,2) 转账金额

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

	public String getSubno() {
		return subno;
	}

	public void setSubno(String subno) {
		this.subno = subno;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		// Stored as StringUtil.yuan2fen output, so getCnt returns the converted form, and passing
		// an already converted value converts it again.
		this.cnt = StringUtil.yuan2fen(cnt);
	}

	public SEND213001() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "subaccounttransfer.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// put drops keys whose value is null, so unset fields simply do not appear in the
			// body.
			obj.put("accno", accno);
			obj.put("upass", upass);
			obj.put("subno", subno);
			obj.put("cnt", cnt);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 213001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN213001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
