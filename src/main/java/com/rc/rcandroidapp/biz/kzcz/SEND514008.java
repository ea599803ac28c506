/*
 * Builds a GET query under code 514008 for the user's top-up records of one service between two
 * days, one page at a time. getReturnObj 2 reads the reply into returnList as RETURN514008
 * elements, and BASERETURN.count holds the total records across pages. The keys are all lower
 * case, unlike the camel-case keys of SEND811006.
 */
package com.rc.rcandroidapp.biz.kzcz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-up records of one service (servicecode) in a date range, one page at a time, read as a
 * list of RETURN514008.
 */
public class SEND514008 extends BASESENDKZCZ {
    /**
     * user id
     **/
    private String userid = null;
    /**
     * first day, yyyyMMdd
     **/
    private String startdate = null;
    /**
     * last day, yyyyMMdd
     **/
    private String enddate = null;
    /**
     * service code, "9999" Alipay, "1" QQ
     **/
    private String servicecode = null;
    /**
     * first row, 1-based
     **/
    private String start = null;
    /**
     * rows per page
     **/
    private String length = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public JSONObject getParamBody() {
        // A field never set stays null and its key is dropped, because org.json's put removes a
        // key when given a null value.
        JSONObject parambody = new JSONObject();
        try {
            parambody.put("userid", this.userid);
            parambody.put("startdate", this.startdate);
            parambody.put("enddate", this.enddate);
            parambody.put("servicecode", this.servicecode);
            // start is 1-based, so with length "20" the third page begins at "41": rows 1 to 20,
            // then 21 to 40.
            parambody.put("start", this.start);
            parambody.put("length", this.length);
        } catch (JSONException e) {

        }
        return parambody;
    }

    @Override
    public int getSendCode() {
        // This value comes back in BASERETURN.code and is the only thing that tells this reply
        // apart from a SEND514001 reply of the same service.
        return 514008;
    }

    @Override
    public Class<?> getReturnType() {
        return RETURN514008.class;
    }

    @Override
    public int getReturnObj() {
        return 2;
    }

    @Override
    public String getSendType() {
        return "get";
    }

}
