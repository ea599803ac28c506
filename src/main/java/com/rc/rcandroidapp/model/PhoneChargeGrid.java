/*
 * Describes one top-up option as a product id, content, sale price and flow type, and offers
 * static factories for default option lists. The price is stored as given and passes through
 * StringUtil.fen2yuan only when read. Of the three factories, only the flow list has entries.
 */
package com.rc.rcandroidapp.model;

import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;

public class PhoneChargeGrid {
	
	private String productid;
	
	private String procontent;
	
	private String saleprice;
	
	private String flowtype;

	public PhoneChargeGrid(){}
	
	public PhoneChargeGrid(String productid, String procontent,
			String saleprice) {
		this.productid = productid;
		this.procontent = procontent;
		this.saleprice = saleprice;
	}
	
	public String getProcontent() {
		return procontent;
	}

	public void setProcontent(String procontent) {
		this.procontent = procontent;
	}

	/**
	 * Returns the stored price through StringUtil.fen2yuan, so it need not equal the string given
	 * to the setter or constructor.
	 */
	public String getSaleprice() {
		return StringUtil.fen2yuan(saleprice);
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	/**
	 * Builds a new empty list on each call, so callers may add to it without touching other
	 * callers' lists.
	 */
	public static ArrayList<PhoneChargeGrid> defaultPhoneChargeList() {
		ArrayList<PhoneChargeGrid> funcList = new ArrayList<PhoneChargeGrid>();
		return funcList;
	}
	
	/**
	 * Builds seven entries with empty product ids. The first four repeat the content as the price,
	 * e.g. "1000"/"1000", while the last three differ, e.g. content "102400" with price "10000".
	 */
	public static ArrayList<PhoneChargeGrid> defaultFlowChargeList() {
		ArrayList<PhoneChargeGrid> funcList = new ArrayList<PhoneChargeGrid>();
		PhoneChargeGrid func = new PhoneChargeGrid("", "1000", "1000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "2000", "2000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "3000", "3000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "5000", "5000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "102400","10000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "204800","30000");
		funcList.add(func);
		func = new PhoneChargeGrid("", "512000","50000");
		funcList.add(func);
		return funcList;
	}
	
	public static ArrayList<AppBFlowInfo> defaultBFlowChargeList() {
		ArrayList<AppBFlowInfo> funcList = new ArrayList<AppBFlowInfo>();
		return funcList;
	}

	public String getFlowtype() {
		return flowtype;
	}

	public void setFlowtype(String flowtype) {
		this.flowtype = flowtype;
	}
}
