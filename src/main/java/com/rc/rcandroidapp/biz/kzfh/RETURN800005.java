/*
 * Holds one recharge record as strings and formats it for a list view. The getters for money,
 * business type, state, date and channel type map raw codes to display text on each call.
 * getMapList collects four of them into one HashMap per record. getHeader and getHeaderChinese
 * give those four keys and their captions at matching positions, so index i of one labels index i
 * of the other.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN800005 {
	protected String streamid = null;		//流水号
	protected String money = null;			//充值金额
	protected String dsstate = null;		//充值状态
	protected String state = null;			//状态
	protected String date = null;			//发生日期、时间
	protected String type = null;			//充值方式
	protected String biztype = null;		//业务类型
	protected String basefee= null;			//基础手续费
	protected String addfee= null;			//附加手续费
	protected String phone= null;			//手机号码
	protected String recommend= null;		//推荐人
	protected String cardno= null;			//原充值卡号

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getCardno() {
		return cardno;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getBiztype() {
		// Only "01" maps to 到银行卡; null and any other value fall through to 到钱包.
		if("01".equals(biztype))
			return "到银行卡";
		else
			return "到钱包";
	}
	public void setBiztype(String biztype) {
		this.biztype = biztype;
	}
	public String getBasefee() {
		return basefee;
	}
	public void setBasefee(String basefee) {
		this.basefee = basefee;
	}
	public String getAddfee() {
		return addfee;
	}
	public void setAddfee(String addfee) {
		this.addfee = addfee;
	}
	public String getStreamid() {
		return streamid;
	}
	/**
	 * 状态描述
	 */
	public String getDsstate() {
		return dsstate;
	}
	public void setDsstate(String dsstate) {
		this.dsstate = dsstate;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getMoney() {
		// Unlike the amount getters in the betting records, no StringUtil.delZero pass runs first.
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * 0：成功 2：失败 9：处理中
	 */
	public String getState() {
		return getStateValue(state);
	}
	
	/**
	 * A static helper, so callers can translate a state code without holding a record.
	 */
	public static String getStateValue(String state){
		// Empty values, as judged by StringUtil.isEmpty, skip the switch and come back unchanged.
		// Any other value must parse as an int, or Integer.valueOf throws NumberFormatException.
		if(!StringUtil.isEmpty(state))
		switch (Integer.valueOf(state)) {
		case 0:
			state = "成功";
			break;
		case 2:
			state = "失败";
			break;
		case 9:
			state = "处理中";
			break;
		// Every unlisted number, e.g. 5, is shown as 处理中, just like 9.
		default:
			state = "处理中";
			break;
		}
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	public String getDate() {
		if(StringUtil.isEmpty(date))
			return date;
		else{
			// Requires 12 or more characters. The first 12 are read as yyyyMMddHHmm and returned
			// as yyyy-MM-dd HH:mm, and a shorter value makes substring throw.
			return DateUtil.convert2String(DateUtil.convert2Date(date.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
		}
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * 01：支付宝 其他：微信
	 */
	public String getType() {
		if("01".equals(type))
			return "支付宝";
		else
			return "微信";
	}
	public void setType(String type) {
		this.type = type;
	}
	public static List<HashMap<String, String>> getMapList(List<RETURN800005> l){
		List<HashMap<String, String>> returnL = null;
		// A null list returns null; an empty list returns an empty list.
		if(l == null){
			return null;
		}else{
			returnL = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<l.size();i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("money", l.get(i).getMoney());
				hm.put("biztype", l.get(i).getBiztype());
				hm.put("date", l.get(i).getDate());
				hm.put("state", l.get(i).getState());
				returnL.add(hm);
			}
		}
		
		return returnL;
	}
	public static String[] getHeader(){
		return new String[]{"money","biztype","date","state"};
	}
	/**
	 * Paired with getHeader by position: 金额 labels money, 业务类型 biztype, 时间 date and 状态 state.
	 */
	public static String[] getHeaderChinese(){
		return new String[]{"金额","业务类型","时间","状态"};
	}
}
