/*
 * Holds the query for account change records and sends it as GET under code 811006. The reply body
 * is read into returnList as RETURN811006 elements (getReturnObj 2), and BASERETURN.count gives
 * the total number of records across all pages.
 */
package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SEND811006<br>
 * Account change records in a date range, one page at a time, read as a list of RETURN811006.
 * 
 */
public class SEND811006 extends BASESENDBASE {

	/**
	 * It is named agentCode on the wire as well as here, though it holds the user id. Unlike the
	 * appb and kzcz requests, the keys are camel case (agentCode, startDate, endDate), so they
	 * must be kept exactly as written.
	 */
	private String agentCode = null; // user id
	private String startDate = null; // first day, yyyyMMdd
	private String endDate = null; // last day, yyyyMMdd
	private String corpid = null; // organisation
	/**
	 * Because start is 1-based, with length "10" the second page starts at "11".
	 */
	private String start = null; // first row, 1-based
	private String length = null; // rows per page

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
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
		JSONObject ob = new JSONObject();
		try {
			ob.put("agentCode", this.agentCode);
			ob.put("startDate", this.startDate);
			ob.put("endDate", this.endDate);
			ob.put("corpid", this.corpid);
			ob.put("start", this.start);
			ob.put("length", this.length);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		return 811006;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN811006.class;
	}

	@Override
	public int getReturnObj() {
		// 2 fills returnList with RETURN811006 elements rather than filling returnObject.
		return 2;
	}

	@Override
	public String getSendType() {
		return "get";
	}

}
