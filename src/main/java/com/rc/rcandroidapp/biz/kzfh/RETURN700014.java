/*
 * Holds one betting record as strings and converts lists of these records into HashMap rows for
 * display. Each amount getter runs StringUtil.delZero and then StringUtil.fen2yuan on every read.
 * getMapList combines those getters with DictionaryUtil lookups for the game, play and state
 * names. Each row carries five keys, matching getHeader's array in order; winmoney, multiple and
 * bettingcode stay only on the object.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN700014 {
	protected String streamid = null;		//流水号
	protected String state = null;			//投注状态
	protected String money = null;			//投注金额
	protected String winmoney = null;		//中奖金额
	protected String playcode = null;		//彩种
	protected String salecode = null;		//玩法
	protected String multiple = null;		//注数
	protected String period = null;			//期号
	protected String bettingcode = null;	//投注号码
	
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMoney() {
		// Same two-step formatting as getWinmoney; getMapList adds the 元 suffix.
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getWinmoney() {
		return StringUtil.fen2yuan(StringUtil.delZero(winmoney));
	}
	public void setWinmoney(String winmoney) {
		this.winmoney = winmoney;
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
	public String getMultiple() {
		return multiple;
	}
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getBettingcode() {
		return bettingcode;
	}
	public void setBettingcode(String bettingcode) {
		this.bettingcode = bettingcode;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN700014> l){
		List<HashMap<String, String>> returnL = null;
		// Null in, null out; an empty list yields an empty result.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("streamid", l.get(i).getStreamid());
				// Game name and play name joined by a slash; the play name comes from the inner
				// table that LOTTERY_SALECODE holds for this record's playcode.
				hm.put("playcode", DictionaryUtil.LOTTERY_TYPE_RC.get(l.get(i).getPlaycode())+"/"+DictionaryUtil.LOTTERY_SALECODE.get(l.get(i).getPlaycode()).get(l.get(i).getSalecode()));
				// Unlike the raw getState getter, the row shows the state code translated through
				// LOTTERY_STATE.
				hm.put("state", DictionaryUtil.LOTTERY_STATE.get(l.get(i).getState()));
				// The period gets a 期 suffix, so period 15 becomes "15期".
				hm.put("period", l.get(i).getPeriod()+"期");
				hm.put("money", l.get(i).getMoney()+"元");
				
				returnL.add(hm);
			}
		}
		
		return returnL;
	}
	/**
	 * The order here fixes the column order; each name matches a key written by getMapList.
	 */
	public static String[] getHeader(){
		return new String[]{"streamid","playcode","state","period","money"};
	}

}
