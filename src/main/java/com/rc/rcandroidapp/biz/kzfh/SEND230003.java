/*
 * Builds the body of the POS reader order 230003 from eleven String fields that the caller sets
 * before getParamBody copies them into a JSONObject. The other overrides give the request code,
 * the reply class RETURN230003, the reply shape 1 and the verb post. Nothing in the class converts
 * or checks a value; each one goes out exactly as it was set.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POS reader order, sent by post. price and money are in fen, pwd is the MD5 of the trade
 * password; the reply carries the new balance.
 */
public class SEND230003 extends BASESENDKZFH {

	private String userid = null;
	private String rateid = null;
	private String transCosts = null;
	private String price = null;
	/**
	 * price and money are sent unchanged, so they must already be fen strings; for example 1.50
	 * yuan has to arrive as "150".
	 */
	private String money = null;
	private String name = null;
	private String address = null;
	private String phone = null;
	private String idcard = null;
	private String amount = null;
	/**
	 * getParamBody copies pwd as it stands, so the caller hashes the password before calling
	 * setPwd.
	 */
	private String pwd = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRateid() {
		return rateid;
	}

	public void setRateid(String rateid) {
		this.rateid = rateid;
	}

	public String getTransCosts() {
		return transCosts;
	}

	public void setTransCosts(String transCosts) {
		this.transCosts = transCosts;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// The key "transCosts" is camel-case, like its field. Fields left null are omitted.
		try {
			json.put("userid", userid);
			json.put("rateid", rateid);
			json.put("transCosts", transCosts);
			json.put("price", price);
			json.put("money", money);
			json.put("name", name);
			json.put("address", address);
			json.put("phone", phone);
			json.put("idcard", idcard);
			json.put("amount", amount);
			// The order of put calls does not change the result, since JSONObject keys have no
			// order.
			json.put("pwd", pwd);
		} catch (JSONException e) {
			// json异常
		}
		// If a put throws, the catch swallows it and this returns the body as far as it was built.
		return json;
	}

	@Override
	public int getSendCode() {
		return 230003;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN230003.class;
	}

	@Override
	public int getReturnObj() {
		// Returns 1, where the paged list queries such as SEND230004 return 2.
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
