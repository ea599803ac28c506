/*
 * Holds the query of request 280010 in six String fields and copies them into a JSONObject in
 * getParamBody when it is called. The other overrides give the request code, the reply class
 * RETURN280010, the reply shape 2 (the same value as the other paged queries) and the verb get.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Withdrawal records in a date range, sent by get. bankno is the card number, or "" for all
 * cards.
 */
public class SEND280010 extends BASESENDKZFH {

	private String userid = null;
	private String startdate = null;
	private String enddate = null;
	/**
	 * Set to "" to ask for all cards: put keeps an empty string as a key, while a null bankno is
	 * left out of the body.
	 */
	private String bankno = null;
	private String start = null;
	private String length = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// Fields left null are omitted, since JSONObject.put with a null value removes the key.
		try {
			json.put("userid", userid);
			json.put("startdate", startdate);
			json.put("enddate", enddate);
			json.put("bankno", bankno);
			json.put("start", start);
			// start "1" with length "20" asks for the first twenty rows; the values are sent
			// unchanged.
			json.put("length", length);
		} catch (JSONException e) {
			// json异常
		}
		// If a put fails, the empty catch lets this return the body built so far.
		return json;
	}

	@Override
	public int getSendCode() {
		return 280010;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN280010.class;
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
