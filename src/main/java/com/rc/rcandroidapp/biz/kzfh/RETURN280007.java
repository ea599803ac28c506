package com.rc.rcandroidapp.biz.kzfh;

/**
 * Reply type of the withdrawal request SEND280007. The caller reads nothing from it, only the
 * reply code, so it has no properties.
 */
public class RETURN280007 {

}
