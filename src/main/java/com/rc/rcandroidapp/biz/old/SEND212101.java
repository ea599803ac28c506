/*
 * Request 212101, type "get", for SEND_OLD plus bankuniontransfer.app. It carries accno, upass,
 * cnt and bankno in a flat JSON body and names RETURN212101 as its response class.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 银联转账
public class SEND212101 extends BASESENDOLD {
	private String accno;// String varchar64 登陆帐户, 明文
	private String upass;// 密码
	private String cnt;// String Num(64,2) 转账金额
	private String bankno;// String Char(8) 银联编号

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
		// cnt stores what StringUtil.yuan2fen returns, so getCnt does not echo the caller's input.
		// Passing an already converted value converts it a second time.
		this.cnt = StringUtil.yuan2fen(cnt);
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public SEND212101() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "bankuniontransfer.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// A field never set is absent from the body, since put with a null value removes the
			// key.
			obj.put("accno", accno);
			obj.put("upass", upass);
			obj.put("cnt", cnt);
			obj.put("bankno", bankno);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 212101;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN212101.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
