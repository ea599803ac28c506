/*
 * Carries one product row as twelve string fields, all null unless set through the three-argument
 * constructor or a setter. The constructor fills only the product id, content and opflow, and the
 * other nine fields stay null. Getters return the stored strings unchanged.
 * PhoneChargeGrid.defaultBFlowChargeList returns an empty list typed to this class.
 */
package com.rc.rcandroidapp.model;

import java.io.Serializable;

public class AppBFlowInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while fields change in compatible
	 * ways.
	 */
	private static final long serialVersionUID = 1L;
	
	private String productid = null;
	private String productname = null;
	private String procontent = null;
	private String opflow = null;
	
	/**
	 * These eight fields have no constructor parameter and are filled only through setters.
	 */
	private String isp = null;
	private String provid = null;
	private String state = null;
	private String profit = null;
	private String optime = null;
	private String deptno = null;
	private String operno = null;
	private String memo = null;
	/**
	 * Leaves every field null, for code that fills the bean through setters.
	 */
	public AppBFlowInfo() {
		
	}
	
	public AppBFlowInfo(String productid, String procontent,
			String opflow) {
		this.productid = productid;
		this.procontent = procontent;
		this.opflow = opflow;
	}
	
	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProcontent() {
		return procontent;
	}

	public void setProcontent(String procontent) {
		this.procontent = procontent;
	}

	public String getOpflow() {
		return opflow;
	}

	public void setOpflow(String opflow) {
		this.opflow = opflow;
	}
	public String getIsp() {
		return isp;
	}
	public void setIsp(String isp) {
		this.isp = isp;
	}
	public String getProvid() {
		return provid;
	}
	public void setProvid(String provid) {
		this.provid = provid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
	public String getDeptno() {
		return deptno;
	}
	public void setDeptno(String deptno) {
		this.deptno = deptno;
	}
	public String getOperno() {
		return operno;
	}
	public void setOperno(String operno) {
		this.operno = operno;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
}
