/*
 * Holds the 914001 result named by SEND914001: streamid goes through StringUtil.delZero,
 * userbalance through StringUtil.fen2yuan, and time is reformatted from its first 12 characters,
 * yyyyMMddHHmm, to yyyy-MM-dd HH:mm.
 */
package com.rc.rcandroidapp.biz.kzcz;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

public class RETURN914001 {
	/** 流水号 **/
	protected String streamid=null;
	/** 账户余额 **/
	protected String userbalance=null;
	/** 时间 **/
	protected String time=null;
	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getUserbalance() {
		return StringUtil.fen2yuan(userbalance);
	}
	public void setUserbalance(String userbalance) {
		this.userbalance = userbalance;
	}
	public String getTime() {
		// Empty values skip the reformatting and are returned as stored.
		if(StringUtil.isEmpty(time)){
			return time;
		}
		return DateUtil.convert2String(DateUtil.convert2Date(time.substring(0,12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");

	}
	public void setTime(String time) {
		this.time = time;
	}

}
