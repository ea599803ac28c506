/*
 * Request 213002, type "get", for SEND_OLD plus subaccounttransferundo.app, sending uname, corpid,
 * subname, upass and cnt. Its keys differ from request 213001, which uses accno and subno.
 * RETURN213002 is the response class.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 撤销子账户转账
public class SEND213002 extends BASESENDOLD {
	private String uname = null;
	/**
	 * Starts as "1", so corpid is in every body unless setCorpid is given another value or null.
	 */
	private String corpid = "1";
	private String subname = null;
	private String upass = null;
	private String cnt = null;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getSubname() {
		return subname;
	}

	public void setSubname(String subname) {
		this.subname = subname;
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
		// As in the transfer request, cnt keeps the result of StringUtil.yuan2fen rather than the
		// input.
		this.cnt = StringUtil.yuan2fen(cnt);
	}

	public SEND213002() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "subaccounttransferundo.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// Null fields drop out, because org.json's put removes a key set to null.
			obj.put("uname", this.uname);
			obj.put("corpid", this.corpid);
			obj.put("subname", this.subname);
			obj.put("upass", this.upass);
			obj.put("cnt", this.cnt);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 213002;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN213002.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
