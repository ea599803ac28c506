package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for send code 212222. It is sent as "get" and its reply is read into RETURN212222.
 */
public class SEND212222 extends BASESENDBASE {

	private String userid = null;// 代理商手机
	private String bankcode = null;
	private String clientcode = null;
	private String state = null; // 1:快速支付

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the bankcode
	 */
	public String getBankcode() {
		return bankcode;
	}

	/**
	 * @param bankcode
	 *            the bankcode to set
	 */
	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	/**
	 * @return the clientcode
	 */
	public String getClientcode() {
		return clientcode;
	}

	/**
	 * @param clientcode
	 *            the clientcode to set
	 */
	public void setClientcode(String clientcode) {
		this.clientcode = clientcode;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	@Override
	public JSONObject getParamBody() {
		// Null fields are left out of the body, since org.json removes a key put with a null
		// value. A new object is built on each call.
		JSONObject ob = new JSONObject();
		try {
			ob.put("userid", this.userid);
			ob.put("bankcode", this.bankcode);
			ob.put("clientcode", this.clientcode);
			ob.put("state", this.state);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		// This number becomes the path in getSendUrl, here "base/212222.app", and pairs with
		// RETURN212222.
		return 212222;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN212222.class;
	}

	@Override
	public int getReturnObj() {
		return 2;
	}

	@Override
	public String getSendType() {
		return "get";
	}

}
