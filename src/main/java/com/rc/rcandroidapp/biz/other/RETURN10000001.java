package com.rc.rcandroidapp.biz.other;

/**
 * One prepare-money plan (reply list element of SEND10000001).
 */
public class RETURN10000001 {

	// plan id
	private String deliveryid;

	// plan name
	private String deliveryname;

	// rebate rate, per mille
	private String deliveryprofit;

	// "0" offered
	private String state;

	public String getDeliveryid() {
		return deliveryid;
	}

	public void setDeliveryid(String deliveryid) {
		this.deliveryid = deliveryid;
	}

	public String getDeliveryname() {
		return deliveryname;
	}

	public void setDeliveryname(String deliveryname) {
		this.deliveryname = deliveryname;
	}

	public String getDeliveryprofit() {
		return deliveryprofit;
	}

	public void setDeliveryprofit(String deliveryprofit) {
		this.deliveryprofit = deliveryprofit;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
