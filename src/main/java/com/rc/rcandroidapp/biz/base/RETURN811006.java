/*
 * Account transaction record whose getters turn raw server strings into display text, and whose
 * static helpers flatten a list of records into string maps. Each amount getter runs its stored
 * value through StringUtil.delZero and then StringUtil.fen2yuan, and the date getter reformats a
 * compact timestamp. getHeader and getHeaderChinese give four keys and four labels that line up by
 * index, and each key matches a map key written by getMapList.
 */
package com.rc.rcandroidapp.biz.base;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * RETURN811006.java<br>
 * 账户交易记录
 * 
 */
public class RETURN811006 {

	protected String transactionDate = null; // 交易时间
	protected String transactionName = null; // 交易名称
	protected String transactionMonery = null; // 交易金额
	protected String beforeGuaranteeMonery = null; // 交易前保证金余额
	protected String afterGuaranteeMonery = null; // 交易后保证金余额
	protected String beforeCommissionMonery = null; // 交易前佣金余额
	protected String afterCommissionMonery = null; // 交易后佣金余额
	protected String beforeFrozenMonery = null; // 交易前冻结收益余额
	protected String afterFrozenMonery = null; // 交易后冻结收益余额
	protected String customerNum = null; // 客户编号

	public RETURN811006() {

	}

	/**
	 * Null or empty input, as judged by StringUtil.isEmpty, is returned unchanged; otherwise only
	 * the first twelve characters are parsed as yyyyMMddHHmm, so anything after the minutes is
	 * dropped, and a non-empty value shorter than twelve characters makes substring throw.
	 */
	public String getTransactionDate() {
		if(StringUtil.isEmpty(transactionDate)){
			return transactionDate;
		}else{
			// yyyyMMddHHmm... -> yyyy-MM-dd HH:mm
			return DateUtil.convert2String(DateUtil.convert2Date(transactionDate.substring(0, 12), "yyyyMMddHHmm"),
					"yyyy-MM-dd HH:mm");
		}
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public String getTransactionMonery() {
		// Conversion happens on each read, while the field keeps the raw string given to the
		// setter; the other five amount getters follow the same two-step path.
		return StringUtil.fen2yuan(StringUtil.delZero(transactionMonery));
	}

	public void setTransactionMonery(String transactionMonery) {
		this.transactionMonery = transactionMonery;
	}

	public String getBeforeGuaranteeMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(beforeGuaranteeMonery));
	}

	public void setBeforeGuaranteeMonery(String beforeGuaranteeMonery) {
		this.beforeGuaranteeMonery = beforeGuaranteeMonery;
	}

	public String getAfterGuaranteeMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(afterGuaranteeMonery));
	}

	public void setAfterGuaranteeMonery(String afterGuaranteeMonery) {
		this.afterGuaranteeMonery = afterGuaranteeMonery;
	}

	public String getBeforeCommissionMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(beforeCommissionMonery));
	}

	public void setBeforeCommissionMonery(String beforeCommissionMonery) {
		this.beforeCommissionMonery = beforeCommissionMonery;
	}

	public String getAfterCommissionMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(afterCommissionMonery));
	}

	public void setAfterCommissionMonery(String afterCommissionMonery) {
		this.afterCommissionMonery = afterCommissionMonery;
	}

	public String getBeforeFrozenMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(beforeFrozenMonery));
	}

	public void setBeforeFrozenMonery(String beforeFrozenMonery) {
		this.beforeFrozenMonery = beforeFrozenMonery;
	}

	public String getAfterFrozenMonery() {
		return StringUtil.fen2yuan(StringUtil.delZero(afterFrozenMonery));
	}

	public void setAfterFrozenMonery(String afterFrozenMonery) {
		this.afterFrozenMonery = afterFrozenMonery;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	/**
	 * Returns null for a null list and an empty list for an empty one; otherwise one map per
	 * record, in list order. Each element must be non-null, and because getTransactionDate runs
	 * for every record, one short date string stops the whole conversion with an exception.
	 */
	public static List<HashMap<String, String>> getMapList(List<RETURN811006> list) {
		if (list == null) {
			return null;
		} else {
			List<HashMap<String, String>> returnList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("transactionName", list.get(i).getTransactionName()); // 交易名称
				hm.put("transactionMonery", list.get(i).getTransactionMonery()); // 交易金额
				hm.put("transactionDate", list.get(i).getTransactionDate());
				hm.put("afterGuaranteeMonery", list.get(i).getAfterGuaranteeMonery()); // 余额

				// Values not named in getHeader are stored under the keys "0" to "5", so they
				// travel with each row while staying outside the four header keys.
				hm.put("0", list.get(i).getBeforeGuaranteeMonery()); // 交易前保证金余额
				hm.put("1", list.get(i).getBeforeCommissionMonery()); // 交易前佣金余额
				hm.put("2", list.get(i).getAfterCommissionMonery()); // 交易后佣金余额
				hm.put("3", list.get(i).getBeforeFrozenMonery()); // 交易前冻结收益余额
				hm.put("4", list.get(i).getAfterFrozenMonery()); // 交易后冻结收益余额
				hm.put("5", list.get(i).getCustomerNum()); // 客户编号
				returnList.add(hm);
			}
			return returnList;
		}

	}

	public static String[] getHeader() {
		// A new array is built on each call, so a caller may change the returned array without
		// affecting later calls.
		String[] arr = new String[] { "transactionName", "transactionMonery", "transactionDate",
				"afterGuaranteeMonery" };
		return arr;
	}

	public static String[] getHeaderChinese() {
		String[] arr = new String[] { "充值名称", "支付金额", "时间", "余额" };
		return arr;
	}
}
