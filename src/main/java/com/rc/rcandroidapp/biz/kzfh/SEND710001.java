/*
 * Builds the gift card purchase 710001 from nine String fields that the caller sets before
 * getParamBody copies them, unchanged, into a JSONObject. The other overrides give the request
 * code, the reply class RETURN710001 as a single object (shape 1) and the verb post.
 * RETURN710001.getLeftmoney turns the returned balance into yuan.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift card purchase, sent by post. totalmoney and price are in fen, pwd is the MD5 of the
 * trade password; the reply carries the balance left.
 */
public class SEND710001 extends BASESENDKZFH {

	private String userid = null;
	private String pwd = null;
	/**
	 * Nothing here checks that totalmoney agrees with amount and price; each value goes out as it
	 * was set.
	 */
	private String totalmoney = null;
	private String amount = null;
	/**
	 * RETURN710011.getPrice gives yuan, so a price taken from it must be turned back into fen
	 * before setPrice; for example "50.00" becomes "5000".
	 */
	private String price = null;
	private String productid = null;
	/**
	 * productid and typeid are the values of the chosen RETURN710011 product, and are sent
	 * unchanged.
	 */
	private String typeid = null;
	private String phone = null;
	private String receivename = null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReceivename() {
		return receivename;
	}

	public void setReceivename(String receivename) {
		this.receivename = receivename;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		// Fields left null are omitted, since JSONObject.put with a null value removes the key.
		try {
			json.put("userid", userid);
			json.put("pwd", pwd);
			json.put("totalmoney", totalmoney);
			json.put("amount", amount);
			json.put("price", price);
			json.put("productid", productid);
			json.put("typeid", typeid);
			json.put("phone", phone);
			// A null phone or receivename removes its key, so the body then has fewer than nine
			// entries.
			json.put("receivename", receivename);
		} catch (JSONException e) {
			// json异常
		}
		// A JSONException is swallowed, and the partly filled body is still returned.
		return json;
	}

	@Override
	public int getSendCode() {
		return 710001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN710001.class;
	}

	@Override
	public int getReturnObj() {
		// Returns 1, so the reply is one RETURN710001 object rather than a list.
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
