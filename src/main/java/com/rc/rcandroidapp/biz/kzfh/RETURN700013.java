/*
 * Holds one chase-order record as strings and turns lists of these records into display rows. The
 * money, state and date getters reformat the raw values on every call. getMapList reads those
 * getters together with DictionaryUtil lookups to build one HashMap per record, keyed by exactly
 * the names getHeader returns, in the same order. Setters store values unchanged, so records are
 * filled first and read through getMapList afterwards.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN700013 {
	protected String streamid = null;		//流水号
	protected String playcode = null;		//彩种
	protected String salecode = null;		//玩法
	protected String ordertype = null;		//类型
	protected String money = null;			//投注金额
	protected String state = null;			//状态
	protected String date = null;			//购买时间
	protected String chasenum = null;		//总追期数
	protected String finishnum = null;		//完成追期数
	
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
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
		// Strips the stored amount with StringUtil.delZero before passing it to
		// StringUtil.fen2yuan; getMapList then appends 元.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getState() {
		// Only the exact string "0" reads as 成功; null and every other code, including "00", read
		// as 失败.
		if("0".equals(state))
			return "成功";
		return "失败";
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getDate() {
		if(StringUtil.isEmpty(date))
			return date;
		else {
			// Needs at least 12 characters. The first 12 are parsed as yyyyMMddHHmm and rewritten
			// as yyyy-MM-dd HH:mm, any later characters are dropped, and a shorter value makes
			// substring throw.
			return DateUtil.convert2String(DateUtil.convert2Date(date.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
		}
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getChasenum() {
		return chasenum;
	}
	public void setChasenum(String chasenum) {
		this.chasenum = chasenum;
	}
	public String getFinishnum() {
		return finishnum;
	}
	public void setFinishnum(String finishnum) {
		this.finishnum = finishnum;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN700013> l){
		List<HashMap<String, String>> returnL = null;
		// A null list gives null rather than an empty list; an empty list gives an empty result.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("streamid", l.get(i).getStreamid());
				// Joins the game name looked up by playcode and the play name from
				// LOTTERY_SALECODE's entry for that same playcode, with a slash between them.
				hm.put("playcode", DictionaryUtil.LOTTERY_TYPE_RC.get(l.get(i).getPlaycode())+"/"+DictionaryUtil.LOTTERY_SALECODE.get(l.get(i).getPlaycode()).get(l.get(i).getSalecode()));
				hm.put("state", l.get(i).getState());
				hm.put("money", l.get(i).getMoney()+"元");
				hm.put("date", l.get(i).getDate());
				// Completed periods come before the total, e.g. finishnum 3 and chasenum 10 give
				// "3期/共10期".
				hm.put("chasenum", l.get(i).getFinishnum()+"期/共"+l.get(i).getChasenum()+"期");
				returnL.add(hm);
			}
		}
		
		return returnL;
	}
	/**
	 * Names the six map keys in display order; keep it in step with the puts in getMapList.
	 */
	public static String[] getHeader(){
		return new String[]{"streamid","playcode","state","money","date","chasenum"};
	}
}
