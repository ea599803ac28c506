/*
 * Row entity for the 414006 reply, plus static helpers that turn a list of rows into table data.
 * getMapList reads each row through its formatting getters into a map keyed by the names from
 * getHeader. getHeaderChinese gives the display label for each key at the same index. All three
 * must keep the same keys in the same order.
 */
package com.rc.rcandroidapp.biz.appt;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN414006 {

	protected String  agtphone=null;	
	protected String  streamid=null;
	protected String  phone=null;
	protected String  money=null;
	protected String  procontent=null;	
	protected String  time=null;	
	protected String  state=null;
	protected String  optype=null;
	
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
		// delZero runs first, then fen2yuan on its result.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getProcontent() {
		return procontent;
	}
	public void setProcontent(String procontent) {
		this.procontent = procontent;
	}
	public String getTime() {
		// Keeps the first 12 characters, read as yyyyMMddHHmm, and rewrites them as yyyy-MM-dd
		// HH:mm. Empty values per StringUtil.isEmpty pass through unchanged, and shorter non-empty
		// ones throw StringIndexOutOfBoundsException.
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String( DateUtil.convert2Date(time.substring(0, 12),"yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getState() {
		// Returns what DictionaryUtil.getState maps the stored code to, not the code itself.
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
	public String getAgtphone() {
		return agtphone;
	}
	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}
	
	/**
	 * A null list yields null rather than an empty list. streamid, optype and agtphone are left
	 * out of each map.
	 */
	public static List<HashMap<String , String>> getMapList(List<RETURN414006> list){
		List<HashMap<String , String>> alist = (list == null) ? null : new ArrayList<HashMap<String , String>>() ;
		if (list != null) {
			HashMap<String , String>  hm ;
			for (int i = 0; i < list.size(); i++) {
				hm = new HashMap<String , String>() ;
				hm.put("phone", list.get(i).getPhone());
				hm.put("procontent", list.get(i).getProcontent());
				hm.put("money", list.get(i).getMoney());
				hm.put("time", list.get(i).getTime());
				hm.put("state", list.get(i).getState());
				alist.add(hm);
			}
		}
		return alist;
	}
	public static String[] getHeader(){
		// Index i here matches index i in getHeaderChinese.
		String[]hh=new String[]{"phone","procontent","money","time","state"};
		return hh;
	}
	public static String[] getHeaderChinese(){
		String[]hh=new String[]{"手机号","充值面额","支付金额","时间","状态"};
		return hh;
	}

	 
}
