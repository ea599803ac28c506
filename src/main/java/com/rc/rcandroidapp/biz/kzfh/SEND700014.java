/*
 * Request 700014 sends five optional string values as a JSON body for a "get" call: chasestreamid,
 * a startdate to enddate range, and start with length. The reply is read as RETURN700014 with
 * return flag 2. Only the fields set before getParamBody runs are included, so leaving all five
 * null sends an empty object.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND700014 extends BASESENDKZFH {
    /**
     * 获取追号列表接口
     */
    private String chasestreamid = null;
    private String startdate = null;
    private String enddate = null;
    /**
     * start and length are passed through as unparsed strings. For example, start "0" with length
     * "20" is sent as exactly those strings, and nothing here checks that they are numeric or
     * non-negative.
     */
    private String start = null;
    private String length = null;

    public String getChasestreamid() {
        return chasestreamid;
    }

    public void setChasestreamid(String chasestreamid) {
        this.chasestreamid = chasestreamid;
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
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("chasestreamid", chasestreamid);
            paramObject.put("startdate", startdate);
            paramObject.put("enddate", enddate);
            paramObject.put("start", start);
            paramObject.put("length", length);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 700014;
    }

    @Override
    public Class<?> getReturnType() {

        return RETURN700014.class;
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
