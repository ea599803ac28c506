/*
 * Request object for code 914001, built like SEND414001 with the same six body fields. The caller
 * sets the fields, getParamBody packs them into JSON, and the inherited getSendParam and
 * getSendUrl send it as a post to appt/914001.app, with RETURN914001 named as the reply type.
 */
package com.rc.rcandroidapp.biz.appt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class SEND914001 extends BASESENDAPPT{

	
	/*
	 {
		"userid"-- 用户ID
		"pwd"---密码
		"productid"----产品编号
		"money"---充值金额
		"phone"--充值手机号码
		"streamid"--流水号
		}
		*/
	
	private String userid;
	private String pwd;
	private String productid;
	private String money;
	private String phone;
	private String streamid;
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
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	@Override
	public String getSendType() {
		return "post";
	}
	@Override
	public JSONObject getParamBody() {

		// org.json's put removes the key for any null field; a JSONException is swallowed, keeping
		// the keys already put.
		JSONObject jb = new JSONObject();
		try {
			jb.put("userid", userid);
			jb.put("pwd", pwd);
			jb.put("money", money);
			jb.put("productid", productid);
			jb.put("phone", phone);
			jb.put("streamid", streamid);
		} catch (JSONException e) {
		}
		return jb;
	}
	@Override
	public int getSendCode() {
		// Supplies the 914001 segment of the URL that getSendUrl builds.
		return 914001;
	}
	@Override
	public Class<?> getReturnType() {
		return RETURN914001.class;
	}
	@Override
	public int getReturnObj() {
		// Fixed at 1, the same as SEND414001; the base declaration ties this value to a
		// single-or-list reply.
		return 1;
	}
	
}
