/*
 * Holds one record whose money and date getters reformat their values. getMapList builds display
 * rows from a list, translating playcode and state through DictionaryUtil lookups and wrapping
 * periods and money in text, and getHeader gives the six row keys in column order.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN700012 {
	
	
	protected String streamid=null;
	protected String periods=null;
	protected String playcode=null;
	protected String salecode=null;
	protected String ordertype=null;
	protected String money=null;
	protected String state=null;
	protected String bonus=null;
	protected String date=null;
	protected String enddate=null;
	protected String agtphone=null;
	protected String phone=null;
	protected String commission=null;
	
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getPlaycode() {
		return playcode;
	}
	public void setPlaycode(String playcode) {
		this.playcode = playcode;
	}
	public String getSalecode() {
		return salecode;
	}
	public void setSalecode(String salecode) {
		this.salecode = salecode;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public String getMoney() {
		// delZero is applied to the raw text before fen2yuan.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public String getDate() {
		// Null or empty date is returned unchanged; any other value needs at least 12 characters,
		// read as yyyyMMddHHmm and written as yyyy-MM-dd HH:mm.
		return StringUtil.isEmpty(date)?date:DateUtil.convert2String(DateUtil.convert2Date(date.substring(0,12),"yyyyMMddHHmm"),"yyyy-MM-dd HH:mm");
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getAgtphone() {
		return agtphone;
	}
	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN700012> list){
		List<HashMap<String, String>> returnList;
		// A null list gives null, and an empty list gives an empty one.
		if(list==null){
			returnList=null;
		}else{
			returnList=new ArrayList<HashMap<String,String>>();
			for(int i=0;i<list.size();i++){
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("streamid", list.get(i).getStreamid());
				// playcode and state are shown as the values found for their codes in
				// DictionaryUtil.LOTTERY_TYPE_RC and DictionaryUtil.LOTTERY_STATE, not as the raw
				// codes.
				hm.put("playcode", DictionaryUtil.LOTTERY_TYPE_RC.get(list.get(i).getPlaycode()));
				// periods is wrapped in text, so "12" becomes 第12期, and a null periods gives
				// 第null期 through string concatenation.
				hm.put("periods", "第"+list.get(i).getPeriods()+"期");
				hm.put("state", DictionaryUtil.LOTTERY_STATE.get(list.get(i).getState()));
				// getMoney already applies delZero and fen2yuan, and 元 is appended to its result.
				hm.put("money", list.get(i).getMoney()+"元");
				hm.put("date", list.get(i).getDate());
				returnList.add(hm);
			}
		}
		return returnList;
	}
	public static String[] getHeader(){
		return new String[]{"streamid","playcode","periods","state","money","date"};
	}
}
