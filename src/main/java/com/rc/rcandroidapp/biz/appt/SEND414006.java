package com.rc.rcandroidapp.biz.appt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone bill top-up records in a date range, one page at a time.
 */
public class SEND414006 extends BASESENDAPPT{

	/*"userid": user id,
	"startdate": first day, yyyyMMdd,
	"enddate": last day, yyyyMMdd,
	"start": first row, 1-based,
	"length": rows per page*/

	private String userid;
	private String startdate;
	private String enddate;
	private String start;
	private String length;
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
	@Override
	public String getSendType() {
		return "get";
	}
	@Override
	public JSONObject getParamBody() {

		JSONObject jb = new JSONObject();
		try {
			jb.put("userid", userid);
			jb.put("startdate", startdate);
			jb.put("enddate", enddate);
			jb.put("start", start);
			jb.put("length", length);
		} catch (JSONException e) {
		}
		return jb;
	}
	@Override
	public int getSendCode() {
		return 414006;
	}
	@Override
	public Class<?> getReturnType() {
		return RETURN414006.class;
	}
	@Override
	public int getReturnObj() {
		return 2;
	}
	
}
