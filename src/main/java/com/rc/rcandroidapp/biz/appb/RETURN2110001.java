package com.rc.rcandroidapp.biz.appb;

import com.rc.rcandroidapp.model.AppBFlowInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply type named by SEND2110001.getReturnType: the region of the phone number and its data
 * packages. Unlike RETURN2110000, types is keyed by the same type key as type. The maps are
 * LinkedHashMaps so that fastjson keeps the server's key order, which the radio buttons follow.
 */
public class RETURN2110001 {
    private String info;	                                // carrier and region text
    private LinkedHashMap<String, String> type;	            // type -> label
    private LinkedHashMap<String, List<AppBFlowInfo>> types;	// type -> packages of that type

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Map<String, String> getType() {
        return type;
    }

    public void setType(LinkedHashMap<String, String> type) {
        this.type = type;
    }

    public Map<String, List<AppBFlowInfo>> getTypes() {
        return types;
    }

    public void setTypes(LinkedHashMap<String, List<AppBFlowInfo>> types) {
        this.types = types;
    }
}
