/*
 * Agent balance transfer request, sent with code 213006 as "post" and read back as RETURN213006.
 * Its five fields become the body JSON, which getSendParam joins with the shared head.
 */
package com.rc.rcandroidapp.biz.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SEND213006<br>
 * 代理商余额转账
 * 
 */
public class SEND213006 extends BASESENDBASE {

	private String agentCodeOut = null; // 转出代理商手机号
	/**
	 * corpid defaults to "1" and money to "0", so both keys are sent even when the caller never
	 * sets them, unlike the fields that start as null.
	 */
	private String corpid = "1"; // 组织架构
	private String agentCodeIn = null; // 转入代理商手机号
	private String money = "0"; // 金额（分）
	private String pwd = null; // 转出代理商密码

	public String getAgentCodeOut() {
		return agentCodeOut;
	}

	public void setAgentCodeOut(String agentCodeOut) {
		this.agentCodeOut = agentCodeOut;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getAgentCodeIn() {
		return agentCodeIn;
	}

	public void setAgentCodeIn(String agentCodeIn) {
		this.agentCodeIn = agentCodeIn;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject ob = new JSONObject();
		// Leaving agentCodeOut, agentCodeIn or pwd unset, or setting it to null, omits that key,
		// because org.json removes a key that is put with a null value.
		try {
			ob.put("agentCodeOut", this.agentCodeOut);
			ob.put("corpid", this.corpid);
			ob.put("agentCodeIn", this.agentCodeIn);
			ob.put("money", this.money);
			ob.put("pwd", this.pwd);
		} catch (JSONException e) {

		}
		return ob;
	}

	@Override
	public int getSendCode() {
		return 213006;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN213006.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
