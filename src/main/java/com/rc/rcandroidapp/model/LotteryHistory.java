package com.rc.rcandroidapp.model;

/**
 * One past draw of a lottery game (element of RETURN700003.data).
 */
public class LotteryHistory {

	// issue number
	private String expect;

	// draw numbers: main numbers comma separated, then a blank and the special numbers
	private String opencode;

	// draw time
	private String opentime;

	public LotteryHistory() {
	}

	public String getExpect() {
		return expect;
	}

	public void setExpect(String expect) {
		this.expect = expect;
	}

	public String getOpencode() {
		return opencode;
	}

	public void setOpencode(String opencode) {
		this.opencode = opencode;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	// text of the history spinner
	@Override
	public String toString() {
		return "第" + expect + "期 " + opencode;
	}

}
