/*
 * Result holder for the agent balance transfer request SEND213006, keeping the stream id and both
 * agents' balances as strings.
 */
package com.rc.rcandroidapp.biz.base;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN213006 {

	private String streamid = null; // 流水号
	private String agentMoneyOut = null; // 转出代理商余额
	private String agentMoneyIn = null; // 转入代理商余额

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	/**
	 * Only the outgoing balance goes through StringUtil.fen2yuan; getAgentMoneyIn returns its
	 * field unchanged.
	 */
	public String getAgentMoneyOut() {
		return StringUtil.fen2yuan(agentMoneyOut);
	}

	public void setAgentMoneyOut(String agentMoneyOut) {
		this.agentMoneyOut = agentMoneyOut;
	}

	public String getAgentMoneyIn() {
		return agentMoneyIn;
	}

	public void setAgentMoneyIn(String agentMoneyIn) {
		this.agentMoneyIn = agentMoneyIn;
	}

}
