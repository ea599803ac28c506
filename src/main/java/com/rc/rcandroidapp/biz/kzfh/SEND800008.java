/*
 * Request 800008 posts userid, swpcode and psd as a JSON body. Like 800003, it names no reply
 * class: getReturnType returns null and getReturnObj returns 0. No hashing or formatting of psd
 * happens in this class; it is sent exactly as the caller passes it.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND800008 extends BASESENDKZFH {
    /**
     *  地址维护接口
     */
    private String userid = null;
    private String swpcode = null;
    private String psd = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSwpcode() {
        return swpcode;
    }

    public void setSwpcode(String swpcode) {
        this.swpcode = swpcode;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("userid", userid);
            paramObject.put("swpcode", swpcode);
            // The key is "psd", matching the field; the 700001 request uses "pwd" instead.
            paramObject.put("psd", psd);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 800008;
    }

    @Override
    public Class<?> getReturnType() {

        return null;
    }

    @Override
    public int getReturnObj() {
        return 0;
    }

    @Override
    public String getSendType() {
        return "post";
    }

}
