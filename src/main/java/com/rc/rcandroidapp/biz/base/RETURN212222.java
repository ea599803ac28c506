/*
 * Result holder named by SEND212222.getReturnType, carrying twelve string fields for a bank card
 * record: card number, bank code, card type, rate, settlement card, holder name, ID number and
 * more. Every getter returns its field exactly as stored, with no amount or date conversion, and
 * every field starts as null.
 */
package com.rc.rcandroidapp.biz.base;

public class RETURN212222 {

	/**
	 * The fields are protected, so subclasses may read and write them directly without going
	 * through the setters.
	 */
	protected String agtphone = null; // 代理商手机号
	protected String bankcard = null;// 银行卡
	protected String bankcode = null; // 银行编码
	protected String date = null; // 到期日

	protected String bankno = null; // 自定义
	protected String clientcode = null; // 高级数据才使用
	protected String state = null; // 状态
	protected String cardtype = null; // 银行卡类型
	protected String rate = null; // 费率

	protected String receivecard = null; // 结算卡号
	protected String cardname = null; //银行卡开户姓名
	protected String idcard = null; //身份证号

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getReceivecard() {
		return receivecard;
	}

	public void setReceivecard(String receivecard) {
		this.receivecard = receivecard;
	}

	public String getAgtphone() {
		return agtphone;
	}

	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getClientcode() {
		return clientcode;
	}

	public void setClientcode(String clientcode) {
		this.clientcode = clientcode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * Returns only the bankcard field, so anything that relies on toString shows the card number,
	 * or null if it was never set.
	 */
	@Override
	public String toString() {
		return bankcard;
	}
}
