/*
 * Request 860003 posts phonecode, streamid and bak as a JSON body and reads the reply as
 * RETURN860003 with return flag 1. The three fields have no defaults, so a caller sets each one it
 * wants sent before calling getParamBody; a bak left null is simply omitted.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND860003 extends BASESENDKZFH {
    /**
     *   验证支付密码接口
     */
    private String phonecode;
    private String streamid;
    /**
     * Sent under the single key "bak", whereas the 800003 request uses "bak1" and "bak2".
     */
    private String bak;

    public String getPhonecode() {
        return phonecode;
    }
    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }
    public String getStreamid() {
        return streamid;
    }
    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }
    public String getBak() {
        return bak;
    }
    public void setBak(String bak) {
        this.bak = bak;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("phonecode", phonecode);
            paramObject.put("streamid", streamid);
            paramObject.put("bak", bak);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 860003;
    }

    @Override
    public Class<?> getReturnType() {

        return RETURN860003.class;
    }

    @Override
    public int getReturnObj() {
        return 1;
    }

    @Override
    public String getSendType() {
        return "post";
    }

}
