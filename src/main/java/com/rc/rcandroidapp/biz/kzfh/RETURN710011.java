package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * One gift card product (face value) of a card type. It is shown in a Spinner through toString.
 */
public class RETURN710011 {
	private String typeid;
	private String productid;
	private String info;
	private String price;

	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * Yuan without commas (fen2yuanNoComma), since the caller parses it with Double.parseDouble
	 * and yuan2fen.
	 */
	public String getPrice() {
		return StringUtil.fen2yuanNoComma(price);
	}
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Spinner text: the product description.
	 */
	@Override
	public String toString() {
		return info;
	}

}
