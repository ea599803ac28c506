package com.rc.rcandroidapp.biz.appb;

import com.rc.rcandroidapp.model.PhoneChargeGrid;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply type named by SEND2110000.getReturnType: the region of the phone number and its data
 * products. The maps are LinkedHashMaps so that fastjson keeps the server's key order, which the
 * grid follows.
 */
public class RETURN2110000 {
    private String info;	                                    // carrier and region text
    private LinkedHashMap<String, String> type;	                // flow type -> label
    private LinkedHashMap<String, List<PhoneChargeGrid>> types;	// size -> products of that size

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

    public Map<String, List<PhoneChargeGrid>> getTypes() {
        return types;
    }

    public void setTypes(LinkedHashMap<String, List<PhoneChargeGrid>> types) {
        this.types = types;
    }
}
