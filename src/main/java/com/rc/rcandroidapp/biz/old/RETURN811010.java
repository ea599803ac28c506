/*
 * Holds twelve figures as strings in four groups, each with a num, a charge and a money field
 * under the prefixes yd, lt, dx and qb. Conversion happens once, in the setters, so every getter
 * returns the stored value as is. The num setters pass input through StringUtil.delZero alone,
 * while the charge and money setters pass it through StringUtil.delZero and then
 * StringUtil.fen2yuanNoComma.
 */
package com.rc.rcandroidapp.biz.old;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * 
* @ClassName: RETURN811010
* @Description: 电信平台详情
 */
public class RETURN811010 {

	/**
	 * All twelve fields start null and stay null until their setter runs. Being protected, they
	 * can be assigned directly from this package or a subclass, which skips the setter conversion.
	 */
	protected String ydnum = null;
	protected String ydcharge = null;
	protected String ydmoney = null;
	protected String ltnum = null;
	protected String ltcharge = null;
	protected String ltmoney = null;
	protected String dxnum = null;
	protected String dxcharge = null;
	protected String dxmoney = null;
	protected String qbnum = null;
	protected String qbcharge = null;
	protected String qbmoney = null;

	public String getYdnum() {
		return ydnum;
	}

	public void setYdnum(String ydnum) {
		// Count values get only delZero, with no amount conversion.
		this.ydnum = StringUtil.delZero(ydnum);
	}

	public String getYdcharge() {
		return ydcharge;
	}

	public void setYdcharge(String ydcharge) {
		// delZero runs before fen2yuanNoComma, so the amount step sees delZero's output rather
		// than the raw input; the other charge and money setters keep this same order.
		this.ydcharge = StringUtil.fen2yuanNoComma(StringUtil.delZero(ydcharge));
	}

	public String getYdmoney() {
		return ydmoney;
	}

	public void setYdmoney(String ydmoney) {
		this.ydmoney = StringUtil.fen2yuanNoComma(StringUtil.delZero(ydmoney));
	}

	public String getLtnum() {
		return ltnum;
	}

	public void setLtnum(String ltnum) {
		this.ltnum = StringUtil.delZero(ltnum);
	}

	public String getLtcharge() {
		return ltcharge;
	}

	public void setLtcharge(String ltcharge) {
		this.ltcharge = StringUtil.fen2yuanNoComma(StringUtil.delZero(ltcharge));
	}

	public String getLtmoney() {
		return ltmoney;
	}

	public void setLtmoney(String ltmoney) {
		this.ltmoney = StringUtil.fen2yuanNoComma(StringUtil.delZero(ltmoney));
	}

	public String getDxnum() {
		return dxnum;
	}

	public void setDxnum(String dxnum) {
		this.dxnum = StringUtil.delZero(dxnum);
	}

	public String getDxcharge() {
		return dxcharge;
	}

	public void setDxcharge(String dxcharge) {
		this.dxcharge = StringUtil.fen2yuanNoComma(StringUtil.delZero(dxcharge));
	}

	public String getDxmoney() {
		return dxmoney;
	}

	public void setDxmoney(String dxmoney) {
		this.dxmoney = StringUtil.fen2yuanNoComma(StringUtil.delZero(dxmoney));
	}

	public String getQbnum() {
		return qbnum;
	}

	public void setQbnum(String qbnum) {
		this.qbnum = StringUtil.delZero(qbnum);
	}

	public String getQbcharge() {
		return qbcharge;
	}

	public void setQbcharge(String qbcharge) {
		this.qbcharge = StringUtil.fen2yuanNoComma(StringUtil.delZero(qbcharge));
	}

	public String getQbmoney() {
		return qbmoney;
	}

	public void setQbmoney(String qbmoney) {
		this.qbmoney = StringUtil.fen2yuanNoComma(StringUtil.delZero(qbmoney));
	}

}
