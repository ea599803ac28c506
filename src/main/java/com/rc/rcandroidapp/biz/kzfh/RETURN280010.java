/*
 * Holds one record of bank, card, money and date fields; getMoney passes through
 * StringUtil.fen2yuan, getDate reformats the stored date, and the others return values as set.
 * getMapList turns a list into row maps with the four keys from getHeader, and getHeaderChinese
 * labels them at the same indexes.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN280010{

	protected String streamid;
	protected String bank;
	protected String bankcard;
	protected String name;
	protected String money;
	protected String counterfee;
	protected String date;
	protected String state;
	protected String upcode;
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankcard() {
		return bankcard;
	}
	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMoney() {
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCounterfee() {
		return counterfee;
	}
	public void setCounterfee(String counterfee) {
		this.counterfee = counterfee;
	}
	public String getDate() {
		// Null or empty date is returned unchanged; any other value needs at least 12 characters,
		// read as yyyyMMddHHmm and written as yyyy-MM-dd HH:mm.
		return StringUtil.isEmpty(date)?date:DateUtil.convert2String(DateUtil.convert2Date(date.substring(0,12),"yyyyMMddHHmm"),"yyyy-MM-dd HH:mm");
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getUpcode() {
		return upcode;
	}
	public void setUpcode(String upcode) {
		this.upcode = upcode;
	}
	
	public static List<HashMap<String, String>> getMapList(List<RETURN280010> list){
		List<HashMap<String, String>> returnList;
		// A null list gives null, and an empty list gives an empty one.
		if(list==null){
			returnList=null;
		}else{
			returnList=new ArrayList<HashMap<String,String>>();
			for(int i=0;i<list.size();i++){
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("streamid", list.get(i).getStreamid());
				hm.put("bankcard", list.get(i).getBankcard());
				// getMoney already applies fen2yuan, so the map stores its result without a second
				// call.
				hm.put("money", list.get(i).getMoney());
				hm.put("date", list.get(i).getDate());
				returnList.add(hm);
			}
		}
		return returnList;
	}
	public static String[] getHeader(){
		return new String[]{"streamid","bankcard","money","date"};
	}
	public static String[] getHeaderChinese(){
		return new String[]{"充值流水号","银行卡号","提现金额","时间"};
	}
}
