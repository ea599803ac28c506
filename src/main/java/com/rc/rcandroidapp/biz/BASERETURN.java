package com.rc.rcandroidapp.biz;

import java.util.List;

/**
 * Result of one request, passed to the handler as Message.obj.
 * code is the send code of the request (BASESEND.getSendCode).
 */
public class BASERETURN {

	private int code; // send code of the request
	private String recode; // result code, "10000000" is success
	private String reinfo; // result text
	private String count; // total record count
	private Object returnObject; // body object (getReturnObj 1)
	private List<?> returnList; // body list (getReturnObj 2)
	private String version; // server version (head versiona)

	public BASERETURN(String recode, String reinfo, String count, Object returnObject, List<?> returnList,
			String version) {
		super();
		this.recode = recode;
		this.reinfo = reinfo;
		this.count = count;
		this.returnObject = returnObject;
		this.returnList = returnList;
		this.version = version;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getRecode() {
		return recode;
	}

	public String getReinfo() {
		return reinfo;
	}

	public String getCount() {
		return count;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public List<?> getReturnList() {
		return returnList;
	}

	public String getVersion() {
		return version;
	}

}
