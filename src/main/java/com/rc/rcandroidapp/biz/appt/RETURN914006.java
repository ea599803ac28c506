/*
 * Row entity for the 914006 reply, plus static helpers that build table data from a list of rows.
 * getMapList fills one map per row through the formatting getters, using the keys from getHeader.
 * getHeaderChinese holds the matching labels at the same indexes, so the three must change
 * together.
 */
package com.rc.rcandroidapp.biz.appt;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN914006 {

	private	String	streamid=null;
	private	String	phone=null;
	private	String	money=null;
	private	String	flow=null;
	private	String	time=null;
	private	String	state=null;
	private	String	optype=null;
	
	public String getStreamid() {
		return streamid;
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
		// delZero runs before fen2yuan.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getTime() {
		// Takes the first 12 characters as yyyyMMddHHmm and formats them as yyyy-MM-dd HH:mm.
		// Empty values per StringUtil.isEmpty return unchanged, and shorter non-empty ones throw
		// StringIndexOutOfBoundsException.
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String( DateUtil.convert2Date(time.substring(0, 12),"yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		// The code is mapped through DictionaryUtil.getState on every read.
		return DictionaryUtil.getState(state);
	}
	
	public void setState(String state) {
		this.state = state;
	}

	public String getOptype() {
		return optype;
	}

	public void setOptype(String optype) {
		this.optype = optype;
	}

	/**
	 * Null input gives null output, not an empty list. streamid and optype are not copied into the
	 * maps.
	 */
	public static List<HashMap<String , String>> getMapList(List<RETURN914006> list){
		List<HashMap<String , String>> alist = (list == null) ? null : new ArrayList<HashMap<String , String>>() ;
		if (list != null) {
			HashMap<String , String>  hm ;
			for (int i = 0; i < list.size(); i++) {
				hm = new HashMap<String , String>() ;
				hm.put("phone", list.get(i).getPhone());
				hm.put("flow", list.get(i).getFlow());
				hm.put("money", list.get(i).getMoney());
				hm.put("time", list.get(i).getTime());
				hm.put("state", list.get(i).getState());
				alist.add(hm);
			}
		}
		return alist;
	}
	public static String[] getHeader(){
		// Key order must match the labels in getHeaderChinese.
		String[]hh=new String[]{"phone","flow","money","time","state"};
		return hh;
	}
	public static String[] getHeaderChinese(){
		String[]hh=new String[]{"手机号","充值流量","支付金额","时间","状态"};
		return hh;
	}
}
