/*
 * Request 700011 carries one value, streamid, which getParamBody puts into a new JSONObject; if
 * streamid was never set, the body is an empty object. The reply class is RETURN700011, the return
 * flag is 1 and the send type is "get".
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND700011 extends BASESENDKZFH {
    /**
     * 获取追号详情接口
     */
    private String streamid = null;

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("streamid", streamid);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 700011;
    }

    @Override
    public Class<?> getReturnType() {

        return RETURN700011.class;
    }

    @Override
    public int getReturnObj() {
        return 1;
    }

    @Override
    public String getSendType() {
        return "get";
    }

}
