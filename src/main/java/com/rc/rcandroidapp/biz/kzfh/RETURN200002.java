package com.rc.rcandroidapp.biz.kzfh;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One delivery address of the user. status "0" marks the default address. The property is
 * spelled adddress, with three d's, as LocationAdapter reads it; it holds the reply key "address",
 * the name under which SEND200001 sends it.
 */
public class RETURN200002 {
	private String locationid;
	private String status;
	private String contact;
	private String phone;
	private String adddress;

	public String getLocationid() {
		return locationid;
	}
	public void setLocationid(String locationid) {
		this.locationid = locationid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAdddress() {
		return adddress;
	}
	@JSONField(name = "address")
	public void setAdddress(String adddress) {
		this.adddress = adddress;
	}

}
