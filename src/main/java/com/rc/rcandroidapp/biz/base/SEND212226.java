/*
 * Posts userid, bankcard and bankcode under code 212226 to make that card the user's receiving
 * card. With no return type and getReturnObj 0, the reply is judged by recode only.
 */
package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SEND212226<br>
 * Sets the receiving card. Only the recode is read.
 * 
 */
public class SEND212226 extends BASESENDBASE {

	private String userid = null; // user id
	private String bankcard = null; // card number
	private String bankcode = null; // channel code of the card

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	@Override
	public JSONObject getParamBody() {
		// Each field starts null, and one not set before sending is left out, as org.json's put
		// removes a key when given a null value.
		JSONObject ob = new JSONObject();
		try {
			ob.put("userid", this.userid);
			ob.put("bankcard", this.bankcard);
			ob.put("bankcode", this.bankcode);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		// This value comes back as BASERETURN.code for routing the reply.
		return 212226;
	}

	@Override
	public Class<?> getReturnType() {
		return null;
	}

	@Override
	public int getReturnObj() {
		return 0;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
