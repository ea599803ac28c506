package com.rc.rcandroidapp.model;

/**
 * A gift card kind: type id, name and the drawable name of its picture.
 */
public class GiftCardType {

	private String typeid;

	private String typename;

	private String imgname;

	public GiftCardType(String typeid, String typename, String imgname) {
		this.typeid = typeid;
		this.typename = typename;
		this.imgname = imgname;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}

	public String getImgname() {
		return imgname;
	}

}
