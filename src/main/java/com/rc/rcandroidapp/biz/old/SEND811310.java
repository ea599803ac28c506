/*
 * Builds a paged query over several top-up orders. The account, buyer phone, a day range given by
 * day and endday, and a start record plus row count are copied as text into the JSON body. The
 * body is sent by GET to SEND_OLD plus customerrechargequery.app as code 811310, with RETURN811310
 * as the reply type.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多个充值订单交易查询–前端页面验证
 */
public class SEND811310 extends BASESENDOLD {

	private String accno; // 账号

	private String cusphone; // 购卡人手机号码

	private String day; // 查询日期

	private String endday; // 查询日期

	/**
	 * Paging values are plain strings with no parsing or range check here; setStart("20") and
	 * setLength("10") put "20" and "10" into the body as text.
	 */
	private String start; // 查询开始记录

	private String length; // 查询行数
	
	public String getEndday() {
		return endday;
	}

	public void setEndday(String endday) {
		this.endday = endday;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getCusphone() {
		return cusphone;
	}

	public void setCusphone(String cusphone) {
		this.cusphone = cusphone;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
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
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(SEND_OLD);
		sb.append("customerrechargequery.app");
		return sb.toString();
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("accno", accno);
			body.put("cusphone", cusphone);
			body.put("day", day);
			body.put("endday", endday);
			body.put("start", start);
			// Any field left unset is null, and org.json drops the key for a null value, so the
			// body lists only the fields that were set.
			body.put("length", length);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 811310;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN811310.class;
	}

	@Override
	public int getReturnObj() {
		return 2;
	}

}
