package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// Transfer records of the account in a date range, one page at a time
public class SEND213004 extends BASESENDOLD {
	private String userid;// user id
	private String startdate;// first day, yyyyMMdd
	private String enddate;// last day, yyyyMMdd
	private String start;// first row, 1-based
	private String length;// rows per page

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

	public SEND213004() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		// Named after subaccounttransfer.app, whose records these are (BSubTransferAcitvity).
		return SEND_OLD + "subaccounttransferquery.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", userid);
			obj.put("startdate", startdate);
			obj.put("enddate", enddate);
			obj.put("start", start);
			obj.put("length", length);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 213004;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN213004.class;
	}

	@Override
	public int getReturnObj() {
		return 2;
	}

}
