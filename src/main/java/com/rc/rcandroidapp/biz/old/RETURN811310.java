/*
 * Keeps each field as set and formats it on read: getTime, getMoney, getStreamid and getState run
 * a utility over the raw value on every call. getMapList flattens records into maps keyed by the
 * getHeader names, and getHeaderChinese labels those names by index.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName: RETURN811310
 * @Description: 易支充值记录
 */
public class RETURN811310 {

	/**
	 * 用于存放充值记录详情
	 */
	private String time = null;
	private String money = null;
	private String streamid = null;
	private String state = null;
	protected String rechargenum = null;

	public String getTime() {
		// Values that StringUtil.isEmpty calls empty return unchanged. Any other value needs at
		// least 12 characters, parsed as yyyyMMddHHmm, or substring throws
		// StringIndexOutOfBoundsException; later characters such as seconds are dropped.
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String(DateUtil.convert2Date(time.substring(0, 12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return StringUtil.fen2yuan(StringUtil.delZero(money));
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getState() {
		return DictionaryUtil.getState(state);
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRechargenum() {
		return rechargenum;
	}

	public void setRechargenum(String rechargenum) {
		this.rechargenum = rechargenum;
	}

	/**
	 * A null list gives null and an empty list gives an empty list. A null element throws
	 * NullPointerException, and the map values are getter output, so they are already formatted.
	 */
	public static List<HashMap<String, String>> getMapList(List<RETURN811310> list) {
		if (list == null) {
			return null;
		} else {
			List<HashMap<String, String>> returnList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("time", list.get(i).getTime());
				hm.put("money", list.get(i).getMoney());
				hm.put("state", list.get(i).getState());
				hm.put("rechargenum", list.get(i).getRechargenum());
				returnList.add(hm);
			}
			return returnList;
		}
	}

	public static String[] getHeader() {
		return new String[] { "time", "money", "state", "rechargenum" };
	}

	/**
	 * Label i names key getHeader()[i], so both arrays must keep the same order and length.
	 */
	public static String[] getHeaderChinese() {
		return new String[] { "充值时间", "充值金额", "充值状态", "客户号" };
	}
}
