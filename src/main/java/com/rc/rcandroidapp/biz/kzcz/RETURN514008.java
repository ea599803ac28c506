/*
 * Holds one record of the 514008 result, storing fields as received and converting some on read,
 * and turns a list of records into rows of string maps keyed as getHeader lists them.
 */
package com.rc.rcandroidapp.biz.kzcz;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN514008 {
	protected String streamid=null;
	/** 电话标识 **/
	protected String agtphone=null;
	/** 号码 **/
	protected String phone=null;
	/** 支付金额 **/
	protected String money=null;
	/** 支付时间 **/
	protected String time=null;
	/** 商品名称 **/
	protected String qname=null;
	/** 商品编号 **/
	protected String servicesubcode=null;
	/** 状态信息 **/
	protected String info=null;
	/** 推送状态 **/
	protected String state=null;

	public String getStreamid() {
		// streamid is returned through StringUtil.delZero, not as stored.
		return StringUtil.delZero(streamid);
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMoney() {
		// money is stored as received and passed through StringUtil.fen2yuan each time it is read.
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAgtphone() {
		return agtphone;
	}
	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}
	public String getTime() {
		if(StringUtil.isEmpty(time)){
			return time;
		}
		// The first 12 characters are read as yyyyMMddHHmm and rewritten as yyyy-MM-dd HH:mm,
		// dropping anything after them; a non-empty value shorter than 12 characters makes
		// substring throw.
		return DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");

	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getQname() {
		return qname;
	}
	public void setQname(String qname) {
		this.qname = qname;
	}
	public String getServicesubcode() {
		return servicesubcode;
	}
	public void setServicesubcode(String servicesubcode) {
		this.servicesubcode = servicesubcode;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Same order as getHeaderChinese, so index i of each names the same column; the keys match
	 * those put in getMapList.
	 */
	public static String[] getHeader(){
		return new String[]{
				"phone","money","time"
		};
	}
	public static String[] getHeaderChinese(){
		return new String[]{
				"充值号码","支付金额","时间"
		};
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN514008> list){
		List<HashMap<String, String>> returnList = null;
		// A null list gives null and an empty list an empty one; each row uses the converting
		// getters, so money and time hold formatted values.
		if(list == null){
			return null;
		}else{
			returnList = new ArrayList<HashMap<String, String>>();
			for(int i = 0; i < list.size(); i ++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", list.get(i).getPhone());
				hm.put("money", list.get(i).getMoney());
				hm.put("time", list.get(i).getTime());
				returnList.add(hm);
			}
		}
		return returnList;
	}
}
