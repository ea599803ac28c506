/*
 * Holds one record and turns some fields into display text on read: amount through
 * StringUtil.delZero, time into yyyy-MM-dd HH:mm, and state into a Chinese label. getMapList
 * flattens a list into row maps keyed by the names in getHeader, and getHeaderChinese gives their
 * labels at the same indexes.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN230004 {
	private String streamid;
	private String userid;
	private String rateid;
	private String name;
	private String phone;
	private String time;
	private String money;
	private String state;
	private String amount;
	public String getAmount() {
		return StringUtil.delZero(amount);
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getRateid() {
		return rateid;
	}
	public void setRateid(String rateid) {
		this.rateid = rateid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTime() {
		// Null or empty time is returned unchanged; any other value needs at least 12 characters,
		// because only the first 12 are parsed with pattern yyyyMMddHHmm.
		return StringUtil.isEmpty(time)?time:DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12),"yyyyMMddHHmm"),"yyyy-MM-dd HH:mm");
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getState() {
		// Overwrites the stored code with its label, and state must be numeric text for
		// Integer.valueOf. For example, 5 becomes 待支付, and codes with no case, such as 4, get the
		// same default label as 9.
		if(StringUtil.isEmpty(state))
			return state;
		switch (Integer.valueOf(state)) {
		case 0:
			state="交易成功";
			break;
		case 1:
			state="收取资料";
			break;
		case 2:
			state=" 资料审批";
			break;
		case 3:
			state="上门装机";
			break;
		case 5:
			state="待支付";
			break;
		case 8:
			state="订单提交成功";
			break;
		case 9:
			state="申请中";
			break;
		default:
			state="申请中";
			break;
		}
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public static List<HashMap<String, String>> getMapList(List<RETURN230004> list){
		List<HashMap<String, String>> returnList;
		if(list==null){
			returnList=null;
		}else{
			returnList=new ArrayList<HashMap<String,String>>();
			for(int i=0;i<list.size();i++){
				HashMap<String, String> hm=new HashMap<String, String>();
				// Money goes through fen2yuan here because getMoney returns the raw value;
				// streamid is also put, though no header column names it.
				hm.put("money", StringUtil.fen2yuan(list.get(i).getMoney()));
				hm.put("state", list.get(i).getState());
				hm.put("amount", list.get(i).getAmount());
				hm.put("time", list.get(i).getTime());
				hm.put("streamid", list.get(i).getStreamid());
				returnList.add(hm);
			}
		}
		return returnList;
	}
	public static String[] getHeaderChinese(){
		return new String[]{"金额","状态","数量","时间"};
	}
	public static String[] getHeader(){
		return new String[]{"money","state","amount","time"};
	}
	
}
