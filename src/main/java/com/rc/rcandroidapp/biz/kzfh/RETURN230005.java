package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * Detail of one card reader order. time, amount and money are reformatted on read like
 * RETURN230004; name, phone and address are returned as stored.
 */
public class RETURN230005 {
	private String time;
	private String amount;
	private String money;
	private String name;
	private String phone;
	private String address;

	public String getTime() {
		// Needs at least 12 characters. The first 12 are read as yyyyMMddHHmm and shown as
		// yyyy-MM-dd HH:mm.
		return StringUtil.isEmpty(time)?time:DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12),"yyyyMMddHHmm"),"yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAmount() {
		return StringUtil.delZero(amount);
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * The screen shows this directly, so the getter converts fen to yuan.
	 */
	public String getMoney() {
		return StringUtil.fen2yuan(money);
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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

}
