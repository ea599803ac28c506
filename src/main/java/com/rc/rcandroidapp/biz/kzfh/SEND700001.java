/*
 * Holds the sixteen values of request 700001 and turns them into one JSON body. Callers fill the
 * string fields through the setters, in any order. getParamBody then copies each field under a key
 * with the same name into a new JSONObject. The other overrides give the code 700001, RETURN700001
 * as the reply class, a return flag of 1 and "post" as the send type. No value is checked or
 * converted here, so amounts, multiples and counts are sent just as the caller formatted them.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND700001 extends BASESENDKZFH {
	/**
	 * 投注接口
	 */
	private String userid = null;
	private String phone = null;
	private String playcode = null;
	private String salecode = null;
	private String money = null;
	private String multiple = null;
	private String periods = null;
	private String bettingnum = null;
	private String bettingtype = null;
	private String ordertype = null;
	private String pwd = null;
	private String bettingcode = null;
	private String enddate = null;//追号截期
	private String chasestreamid = null;
	private String chasenum = null;
	private String chasetime = null;

	public String getChasetime() {
		return chasetime;
	}

	public void setChasetime(String chasetime) {
		this.chasetime = chasetime;
	}

	public String getChasestreamid() {
		return chasestreamid;
	}
    public void setChasestreamid(String chasestreamid) {
		this.chasestreamid = chasestreamid;
	}
	
	public String getChasenum() {
		return chasenum;
	}

	public void setChasenum(String chasenum) {
		this.chasenum = chasenum;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlaycode() {
		return playcode;
	}

	public void setPlaycode(String playcode) {
		this.playcode = playcode;
	}

	public String getSalecode() {
		return salecode;
	}

	public void setSalecode(String salecode) {
		this.salecode = salecode;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public String getBettingnum() {
		return bettingnum;
	}

	public void setBettingnum(String bettingnum) {
		this.bettingnum = bettingnum;
	}

	public String getBettingtype() {
		return bettingtype;
	}

	public void setBettingtype(String bettingtype) {
		this.bettingtype = bettingtype;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getBettingcode() {
		return bettingcode;
	}

	public void setBettingcode(String bettingcode) {
		this.bettingcode = bettingcode;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	@Override
	public JSONObject getParamBody() {
		// A new object is built on every call, so a later setter call never changes a body that
		// was already returned.
		JSONObject paramObject = new JSONObject();
		// 拼装参数
		try {
			// Keys match the field names exactly. An unset field produces no key at all rather
			// than a null entry: for example, chasetime left null gives a body with no chasetime
			// key.
			paramObject.put("userid", userid);
			paramObject.put("phone", phone);
			paramObject.put("playcode", playcode);
			paramObject.put("salecode", salecode);
			paramObject.put("money", money);
			paramObject.put("multiple", multiple);
			paramObject.put("periods", periods);
			paramObject.put("bettingnum", bettingnum);
			paramObject.put("bettingtype", bettingtype);
			paramObject.put("ordertype", ordertype);
			paramObject.put("pwd", pwd);
			paramObject.put("bettingcode", bettingcode);
			paramObject.put("enddate", enddate);
			paramObject.put("chasestreamid", chasestreamid);
			paramObject.put("chasenum", chasenum);
			paramObject.put("chasetime", chasetime);
		} catch (JSONException e) {
		}

		// The catch above ignores any JSONException, so if a put failed, the object built up to
		// that point is returned with no sign of the failure.
		return paramObject;
	}

	@Override
	public int getSendCode() {
		// Numeric code for this request, the same number used in the class name and in
		// RETURN700001.
		return 700001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN700001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

    @Override
    public String getSendType() {
        // Lowercase "post"; several of the sibling requests return "get" instead.
        return "post";
    }

}
