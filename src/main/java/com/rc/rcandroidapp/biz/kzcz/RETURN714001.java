/*
 * Holds the 714001 result named by SEND714001 as strings, passing amount and money through
 * StringUtil.fen2yuan and reformatting date on read, while streamid is returned unchanged.
 */
package com.rc.rcandroidapp.biz.kzcz;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

public class RETURN714001 {
	/** 流水号 **/
	protected String streamid=null;
	/** 应付金额 **/
	protected String amount=null;
	/** 支付时间 **/
	protected String date=null;
	/** 是否产生短信计费 **/
	protected String issms=null;
	/** 游戏的面值 **/
	protected String price=null;
	/** 订单总金额 **/
	protected String money=null;

	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getAmount() {
		return StringUtil.fen2yuan(amount);
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDate() {
		if(StringUtil.isEmpty(date)){
			return date;
		}
		// Keeps the first 12 characters, read as yyyyMMddHHmm and written as yyyy-MM-dd HH:mm;
		// empty values are returned as they are, and a shorter non-empty one makes substring
		// throw.
		return DateUtil.convert2String(DateUtil.convert2Date(date.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIssms() {
		return issms;
	}
	public void setIssms(String issms) {
		this.issms = issms;
	}
	public String getMoney() {
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

}
