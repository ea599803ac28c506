/*
 * Request 710011 puts typeid, productid, start and length into a JSON body for a "get" call. The
 * reply class is RETURN710011 and the return flag is 2, the same flag the 700014 request uses.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND710011 extends BASESENDKZFH {
    /**
     * 账户流水接口
     */
    private String typeid = null;
    private String productid = null;
    /**
     * Same paging pair as in the 700014 request: the strings are copied as they are, with no
     * default, so an unset start or length is simply absent from the body.
     */
    private String start = null;
    private String length = null;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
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
        // A new object is built per call; nothing is cached between calls.
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("typeid", typeid);
            paramObject.put("productid", productid);
            paramObject.put("start", start);
            paramObject.put("length", length);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 710011;
    }

    @Override
    public Class<?> getReturnType() {

        return  RETURN710011.class;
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
