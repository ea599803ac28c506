/*
 * Holds one record of the 914006 result as received strings and turns a list of them into rows of
 * string maps. Some getters convert on read: the amount goes through StringUtil.delZero and then
 * fen2yuan, and the date is reformatted. getMapList builds each row from those getters plus a
 * status lookup, with row keys given by getHeader and their labels by getHeaderChinese.
 */
package com.rc.rcandroidapp.biz.kzcz;

import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RETURN914006 {
    /**
     * 用户ID
     **/
    private String userid = null;
    /**
     * 流水号
     **/
    private String streamid = null;
    /**
     * 充值号码
     **/
    private String custCode = null;
    /**
     * 充值金额（分）
     **/
    private String chargeAmount = null;
    /**
     * 充值流量
     **/
    private String flow = null;
    /**
     * 充值时间
     **/
    private String chargeDate = null;
    /**
     * 充值状态
     **/
    private String chargeStatus = null;
    /**
     * 运营商
     **/
    private String operator = null;
    /**
     * 上游供货商
     **/
    private String upChannel = null;
    /**
     * 上游订单号
     **/
    private String upStreamid = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getChargeAmount() {
        // delZero runs first and its result is what fen2yuan converts; the stored value stays as
        // received.
        return StringUtil.fen2yuan(StringUtil.delZero(chargeAmount));
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getChargeDate() {
        if (StringUtil.isEmpty(chargeDate)) {
            return chargeDate;
        }
        // Only the first 12 characters count, read as yyyyMMddHHmm and written as yyyy-MM-dd
        // HH:mm, so anything after them is dropped; a non-empty value shorter than 12 characters
        // makes substring throw.
        return DateUtil.convert2String(DateUtil.convert2Date(chargeDate.substring(0, 12), "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");

    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getUpChannel() {
        return upChannel;
    }

    public void setUpChannel(String upChannel) {
        this.upChannel = upChannel;
    }

    public String getUpStreamid() {
        return upStreamid;
    }

    public void setUpStreamid(String upStreamid) {
        this.upStreamid = upStreamid;
    }

    /**
     * Five keys in column order, matching getHeaderChinese index for index and the keys written in
     * getMapList; adding a column means changing all three.
     */
    public static String[] getHeader() {
        return new String[]{
                "custCode", "flow", "chargeAmount", "chargeDate", "chargeStatus"
        };
    }

    public static String[] getHeaderChinese() {
        return new String[]{
                "手机号", "充值流量", "支付金额", "时间", "状态"
        };
    }

    public static List<HashMap<String, String>> getMapList(List<RETURN914006> list) {
        List<HashMap<String, String>> returnList = null;
        // Null input gives null rather than an empty list.
        if (list == null) {
            return null;
        } else {
            returnList = new ArrayList<HashMap<String, String>>();
            // Rows keep the order of the input list.
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("custCode", list.get(i).getCustCode());
                hm.put("flow", list.get(i).getFlow());
                // The formatted amount from getChargeAmount, not the stored one.
                hm.put("chargeAmount", list.get(i).getChargeAmount());
                hm.put("chargeDate", list.get(i).getChargeDate());
                // Unlike the other columns, the status is not the raw value but what
                // DictionaryUtil.getState returns for it.
                hm.put("chargeStatus", DictionaryUtil.getState(list.get(i).getChargeStatus()));
                returnList.add(hm);
            }
        }
        return returnList;
    }
}
