/*
 * One gift card order as read from a reply, with static helpers that turn a list of orders into
 * rows of string maps for a table. getMapList builds one map per order and reads each order
 * through its getters, so every row holds the formatted time from getTime. getHeader gives the map
 * keys the table shows, and getHeaderChinese gives their column titles in the same order.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One gift card order. Amounts are stored in fen; getMapList converts them for display.
 */
public class RETURN710006 {
	private String streamid;
	private String productid;
	private String phone;
	private String msgnum;		//短信发送次数
	private String url;
	private String typeid;
	private String amount;
	private String totalmoney;
	private String price;
	private String time;

	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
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
	public String getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTime() {
		// An empty time is returned as is. Otherwise only the first 12 characters are read as
		// yyyyMMddHHmm, so any seconds after them are dropped. A non-empty value shorter than 12
		// characters makes substring throw StringIndexOutOfBoundsException.
		return StringUtil.isEmpty(time)?time:DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12),"yyyyMMddHHmm"),"yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * A null list gives null. "typeid" carries the card type name from GIFT_CARD_TYPE, which the
	 * detail screen puts in its SMS text. price is yuan without commas, since the detail screen
	 * passes it to yuan2fen; totalmoney is yuan for display.
	 */
	public static List<HashMap<String, String>> getMapList(List<RETURN710006> l){
		List<HashMap<String, String>> returnL = null;
		// An empty list is not null, so it gives an empty ArrayList rather than null.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("streamid", l.get(i).getStreamid());
				hm.put("productid", l.get(i).getProductid());
				hm.put("phone", l.get(i).getPhone());
				hm.put("msgnum", l.get(i).getMsgnum());
				hm.put("url", l.get(i).getUrl());
				hm.put("typeid", DictionaryUtil.GIFT_CARD_TYPE.get(l.get(i).getTypeid()));
				hm.put("amount", l.get(i).getAmount());
				hm.put("totalmoney", StringUtil.fen2yuan(l.get(i).getTotalmoney()));
				hm.put("price", StringUtil.fen2yuanNoComma(l.get(i).getPrice()));
				// getTime has already formatted this value, so the map holds display text and not
				// the raw timestamp.
				hm.put("time", l.get(i).getTime());
				returnL.add(hm);
			}
		}

		return returnL;
	}
	/**
	 * Index i of this array titles the column whose key is index i of getHeader, so both arrays
	 * must change together.
	 */
	public static String[] getHeaderChinese(){
		return new String[]{"礼品卡","总额","数量","时间"};
	}
	/**
	 * Only these four of the map's keys are shown as columns; the other keys are still put in each
	 * row.
	 */
	public static String[] getHeader(){
		return new String[]{"typeid","totalmoney","amount","time"};
	}
}
