/*
 * Models one row of a transfer stream query and turns lists of rows into string maps for table
 * display. The getters for money, stream id, time and type reformat the raw values from the
 * setters. getMapList copies four of those formatted values per row under keys that match
 * getHeader, whose positions line up with the labels from getHeaderChinese.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流水查询返回
 */
public class RETURN213004 {
	private String time;// 交易时间
	private String streamid;// 交易流水
	private String outuserid;// 转出账户
	private String corpid;// 商户号
	private String inuserid;// 转入账户
	private String money;// 金额
	private String transfeStatus;// 转账结果
	private String transfeType;// 标志

	public String getMoney() {
		return StringUtil.fen2yuan(this.money);
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTransfeStatus() {
		return transfeStatus;
	}

	public void setTransfeStatus(String transfeStatus) {
		this.transfeStatus = transfeStatus;
	}

	/**
	 * Maps 01 and 02 to their labels and writes the label back into the field, so the change
	 * sticks and later calls return the label. Any other code, including null, is returned
	 * unchanged.
	 */
	public String getTransfeType() {
		if ("01".equals(transfeType)) {
			transfeType = "上下级转账";
		} else if ("02".equals(transfeType)) {
			transfeType = "强制转账";
		}
		return transfeType;
	}

	public void setTransfeType(String transfeType) {
		this.transfeType = transfeType;
	}

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	/**
	 * A non-empty value needs at least 12 characters, or substring throws. The first 12 are read
	 * as yyyyMMddHHmm and written as yyyy-MM-dd HH:mm, and anything after the minutes is dropped.
	 */
	public String getTime() {
		return StringUtil.isEmpty(time) ? time : DateUtil.convert2String(DateUtil.convert2Date(time.substring(0, 12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOutuserid() {
		return outuserid;
	}

	public void setOutuserid(String outuserid) {
		this.outuserid = outuserid;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getInuserid() {
		return inuserid;
	}

	public void setInuserid(String inuserid) {
		this.inuserid = inuserid;
	}

	// 将List<RETURN213004>转化成List<HashMap<String,String>>
	public static List<HashMap<String, String>> getMapList(List<RETURN213004> list) {
		// Returns null for a null list and an empty list for an empty one. Otherwise it makes one
		// map per row, in list order, using the formatting getters, so transfeType in each source
		// row is also rewritten to its label.
		List<HashMap<String, String>> returnList = null;
		if(list == null){
			return null;
		}else {
			returnList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("inuserid", list.get(i).getInuserid());
				hm.put("time", list.get(i).getTime());
				hm.put("money", list.get(i).getMoney());
				hm.put("transfeType", list.get(i).getTransfeType());
				returnList.add(hm);
			}
		}

		return returnList;
	}

	/**
	 * A new array on each call; index i labels the key at index i of getHeader.
	 */
	public static String[] getHeaderChinese() {
		return new String[] { "转入账户", "时间", "金额", "类型" };
	}

	public static String[] getHeader() {
		return new String[] { "inuserid", "time", "money", "transfeType" };
	}

}
