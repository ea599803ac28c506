/*
 * Holds one record of money, period and date fields; streamid and periods are read through
 * StringUtil.delZero, getIndate reformats the date, and the other getters return values as set.
 * getMapList flattens a list into row maps with nine keys, of which getHeader names the four shown
 * columns and getHeaderChinese gives their labels at the same indexes.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN250005 {

	protected String streamid;
	protected String money;
	protected String cycleid;
	protected String periods;
	protected String rate;
	protected String remoney;
	protected String totalmoney;
	protected String ispoll;
	protected String startdate;
	protected String enddate;
	protected String indate;
	protected String state;
	
	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	
	
	/**
	 * Unlike the fields above, optime and moneystate start explicitly at null; getMapList puts
	 * both into each row map.
	 */
	protected String optime = null;
	protected String moneystate = null;
	
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
	public String getMoneystate() {
		return moneystate;
	}
	public void setMoneystate(String moneystate) {
		this.moneystate = moneystate;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCycleid() {
		return cycleid;
	}
	public void setCycleid(String cycleid) {
		this.cycleid = cycleid;
	}
	public String getPeriods() {
		return StringUtil.delZero(periods);
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getRemoney() {
		return remoney;
	}
	public void setRemoney(String remoney) {
		this.remoney = remoney;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getIspoll() {
		return ispoll;
	}
	public void setIspoll(String ispoll) {
		this.ispoll = ispoll;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getIndate() {
		// Null or empty indate is returned unchanged; any other value needs at least 8 characters,
		// whose first 8 are read as yyyyMMdd and written as yyyy-MM-dd.
		return StringUtil.isEmpty(indate)?indate:DateUtil.convert2String(DateUtil.convert2Date(indate.substring(0,8),"yyyyMMdd"),"yyyy-MM-dd");
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN250005> list){
		List<HashMap<String, String>> returnList;
		// A null list yields null rather than an empty list, and an empty list yields an empty
		// one.
		if(list==null){
			returnList=null;
		}else{
			returnList=new ArrayList<HashMap<String,String>>();
			for(int i=0;i<list.size();i++){
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("cycleid", list.get(i).getCycleid());
				// The row holds money twice: under money after fen2yuan, and under moneyreal as
				// the raw getter value.
				hm.put("money", StringUtil.fen2yuan(list.get(i).getMoney()));
				hm.put("periods", list.get(i).getPeriods());
				// streamid is put through its delZero getter, so the map never receives the raw
				// field.
				hm.put("streamid", list.get(i).getStreamid());
				hm.put("indate", list.get(i).getIndate());
				hm.put("optime", list.get(i).getOptime());
				hm.put("moneystate", list.get(i).getMoneystate());
				hm.put("moneyreal", list.get(i).getMoney());
				hm.put("enddate", list.get(i).getEnddate());
				returnList.add(hm);
			}
		}
		return returnList;
	}
	public static String[] getHeader(){
		return new String[]{"cycleid","money","periods","streamid"};
	}
	public static String[] getHeaderChinese(){
		return new String[]{"备货金周期","备货金额","期数","流水号"};
	}
}
