package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * Reply of a lottery bet: the order streamid and the balance left after it.
 */
public class RETURN700001 {
	private String streamid;
	private String money;

	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	/**
	 * Only the getter applies StringUtil.fen2yuan. The field keeps what the setter received.
	 */
	public String getMoney() {
		return StringUtil.fen2yuan(money);
	}
	public void setMoney(String money) {
		this.money = money;
	}

}
