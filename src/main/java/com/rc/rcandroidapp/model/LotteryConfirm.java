package com.rc.rcandroidapp.model;

/**
 * One bet waiting on a lottery confirm screen; kept as JSON by StorageUtil.
 */
public class LotteryConfirm {

	// chosen numbers as shown on the confirm list
	private String balls;

	// number of bets, an int string
	private String count;

	// price in yuan
	private String money;

	// play name: 单式, 复式, 胆拖, 组三, 组六
	private String type;

	// sale code sent with the order ("0" single, "1" multiple, "2" dan-tuo, ...)
	private String saleCode;

	public LotteryConfirm() {
	}

	public String getBalls() {
		return balls;
	}

	public void setBalls(String balls) {
		this.balls = balls;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSaleCode() {
		return saleCode;
	}

	public void setSaleCode(String saleCode) {
		this.saleCode = saleCode;
	}

}
