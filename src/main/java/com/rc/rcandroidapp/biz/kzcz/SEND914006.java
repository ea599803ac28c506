/*
 * Carries the query of request 914006 in six String fields that the caller fills through the
 * setters, and getParamBody copies them into a JSONObject at the moment it runs, so every field
 * must be set before that call. The other overrides give the request code, the reply class
 * RETURN914006, the reply shape 2 and the verb get.
 */
package com.rc.rcandroidapp.biz.kzcz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data top-up records in a date range, one page at a time, read as a list of RETURN914006.
 * custcode filters by the recharged number.
 */
public class SEND914006 extends BASESENDKZCZ {
    /**
     * user id
     **/
    private String userid = null;
    /**
     * recharged number
     **/
    private String custcode = null;
    /**
     * first day, yyyyMMdd
     **/
    private String startdate = null;
    /**
     * last day, yyyyMMdd
     **/
    private String enddate = null;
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

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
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
        JSONObject parambody = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a field never set is left out
            // of the body rather than sent as null.
            parambody.put("userid", this.userid);
            parambody.put("custcode", this.custcode);
            parambody.put("startdate", this.startdate);
            parambody.put("enddate", this.enddate);
            // start and length are sent as the caller wrote them; for example start "11" with
            // length "10" asks for rows 11 to 20.
            parambody.put("start", this.start);
            parambody.put("length", this.length);
        } catch (JSONException e) {

        }
        // On a JSONException the catch does nothing, and the body built up to that put is
        // returned.
        return parambody;
    }

    @Override
    public int getSendCode() {
        return 914006;
    }

    @Override
    public Class<?> getReturnType() {
        return RETURN914006.class;
    }

    @Override
    public int getReturnObj() {
        // Returns 2, the same value that SEND200002 and SEND230004 return for their list replies.
        return 2;
    }

    @Override
    public String getSendType() {
        return "get";
    }

}
