/*
 * Request 800007 sends only userid, as a JSON body for a "get" call. It names RETURN800007 as the
 * reply class, with return flag 1. If userid is unset, the body is empty.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND800007 extends BASESENDKZFH {
    /**
     * 地址请求接口
     */
    private String userid = null;

    public String getUserid() {
        return userid;
    }

    /**
     * This has to be called before getParamBody for the body to hold anything.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("userid", userid);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 800007;
    }

    @Override
    public Class<?> getReturnType() {

        return RETURN800007.class;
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
