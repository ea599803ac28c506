/*
 * Holds one record as strings and builds display rows from lists of these records. Money is stored
 * and returned raw. getMapList puts the raw amount under moneyfen and its StringUtil.fen2yuan form
 * under money, translates state through DictionaryUtil.getState and reformats time. The header
 * arrays list only four of the seven row keys, paired by position.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN850005 {
	private String streamid;
	private String cardtype;
	private String cardno;
	private String deviceno;
	private String money;
	private String state;
	private String time;
	private String upcustomid;
	
	public String getCardtype() {
		return cardtype;
	}
	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}
	public String getCardno() {
		return cardno;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getDeviceno() {
		return deviceno;
	}
	public void setDeviceno(String deviceno) {
		this.deviceno = deviceno;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getMoney() {
		// Returns the stored value untouched; the conversion happens in getMapList.
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getState() {
		return DictionaryUtil.getState(state);
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTime() {
		if(StringUtil.isEmpty(time))
			return time;
		else{
			// At least 12 characters are needed. The first 12 are parsed as yyyyMMddHHmm and
			// printed as yyyy-MM-dd HH:mm, and shorter input makes substring throw.
			return DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
		}
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUpcustomid() {
		return upcustomid;
	}
	public void setUpcustomid(String upcustomid) {
		this.upcustomid = upcustomid;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN850005> l){
		List<HashMap<String, String>> returnL = null;
		// A null list gives null; an empty list gives an empty list.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("streamid", l.get(i).getStreamid());
				hm.put("money", StringUtil.fen2yuan(l.get(i).getMoney()));
				hm.put("state", l.get(i).getState());
				hm.put("time", l.get(i).getTime());
				hm.put("cardno", l.get(i).getCardno());
				hm.put("deviceno", l.get(i).getDeviceno());
				// Keeps the unconverted amount beside the converted one stored under money.
				hm.put("moneyfen", l.get(i).getMoney());
				returnL.add(hm);
			}
		}
		
		return returnL;
	}
	/**
	 * Captions aligned index by index with getHeader.
	 */
	public static String[] getHeaderChinese(){
		return new String[]{"流水号","金额","状态","时间"};
	}
	public static String[] getHeader(){
		return new String[]{"streamid","money","state","time"};
	}
}
