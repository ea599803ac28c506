package com.rc.rcandroidapp.biz.appb;

import com.rc.rcandroidapp.model.PhoneChargeGrid;

import java.util.List;

/**
 * Reply type named by SEND211000.getReturnType: the region of the phone number and the bill
 * products offered for it.
 */
public class RETURN211000 {
    private String info;	            // carrier and region text
    private List<PhoneChargeGrid> li;	// products

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<PhoneChargeGrid> getLi() {
        return li;
    }

    public void setLi(List<PhoneChargeGrid> li) {
        this.li = li;
    }
}
