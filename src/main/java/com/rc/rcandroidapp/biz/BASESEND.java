/*
 * Describes one request: send type, URL, parameter string, code and result type.
 */
package com.rc.rcandroidapp.biz;

public interface BASESEND {
    /**
     * return:1,JsonObject,2:JsonArray
     */
    int getReturnObj();
    String getSendType();
    String getSendUrl();
    String getSendParam();
    Class<?> getReturnType();
    int getSendCode();
}
