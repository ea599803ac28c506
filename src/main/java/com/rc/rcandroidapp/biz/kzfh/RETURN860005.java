/*
 * Holds one record as strings and turns lists of these records into display rows. getMapList reads
 * streamid, converts money with StringUtil.fen2yuan, takes payState already translated by
 * DictionaryUtil.getState, and reformats time. getHeader lists those four keys in the row's column
 * order, and getHeaderChinese gives their captions at matching positions. The remaining fields
 * stay on the object.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN860005 {
	private String streamid;
	private String sontype;
	private String money;
	private String incard;
	private String outcard;
	private String payState;	//充值状态
	private String receiveState;
	private String time;
	private String userid;
	public String getSontype() {
		return sontype;
	}
	public void setSontype(String sontype) {
		this.sontype = sontype;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getTime() {
		if(StringUtil.isEmpty(time))
			return time;
		else{
			// Needs at least 12 characters. The first 12 are parsed as yyyyMMddHHmm and come back
			// as yyyy-MM-dd HH:mm, and a shorter value makes substring throw.
			return DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
		}
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMoney() {
		// Returns the raw stored amount; getMapList applies StringUtil.fen2yuan.
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getReceiveState() {
		return receiveState;
	}
	public void setReceiveState(String receiveState) {
		this.receiveState = receiveState;
	}
	public String getPayState() {
		// Translated on every read, so this getter never exposes the raw pay state code.
		return  DictionaryUtil.getState(payState);
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getOutcard() {
		return outcard;
	}
	public void setOutcard(String outcard) {
		this.outcard = outcard;
	}
	public String getIncard() {
		return incard;
	}
	public void setIncard(String incard) {
		this.incard = incard;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN860005> l){
		List<HashMap<String, String>> returnL = null;
		// A null list yields null; an empty list yields an empty result.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("streamid", l.get(i).getStreamid());
				hm.put("money", StringUtil.fen2yuan(l.get(i).getMoney()));
				hm.put("payState", l.get(i).getPayState());
				hm.put("time", l.get(i).getTime());
				returnL.add(hm);
			}
		}
		
		return returnL;
	}
	/**
	 * Index i here captions index i of getHeader.
	 */
	public static String[] getHeaderChinese(){
		return new String[]{"流水号","金额","状态","时间"};
	}
	public static String[] getHeader(){
		return new String[]{"streamid","money","payState","time"};
	}
}
