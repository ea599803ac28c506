/*
 * Request 250003, type "get", for SEND_OLD plus deliveryMoneySearch.app. Its body carries accno,
 * time and money, and RETURN250003 is the response class.
 */
package com.rc.rcandroidapp.biz.old;

import org.json.JSONException;
import org.json.JSONObject;

// 配送资金查询
public class SEND250003 extends BASESENDOLD {
	private String accno;// 仓库号
	private String upass;// 暂无用
	private String time;// 时间
	private String money;// 金额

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		// Unlike the transfer and recharge requests, money is stored as passed, with no yuan2fen
		// step, so callers must supply it already in its final form.
		this.money = money;
	}

	public SEND250003() {
		super();
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendUrl() {
		return SEND_OLD + "deliveryMoneySearch.app";
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject obj = new JSONObject();
		try {
			// Unset fields are null, and put leaves them out of the body.
			obj.put("accno", accno);
			obj.put("time", time);
			obj.put("money", money);
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public int getSendCode() {
		return 250003;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN250003.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

}
