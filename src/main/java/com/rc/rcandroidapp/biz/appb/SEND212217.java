/*
 * Request 212217: a get send whose body carries a single phone value, sent to appb/212217.app. It
 * declares no result class, so only the head and the phone body matter to it.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212217 extends BASESENDAPPB{
        // 	公共　Value	　                                                                          　　　　　　必填/选填	类型    	描述
        private String phone;	//					                M		                String	手机号码

        public String getPhone() {
                return phone;
        }

        public void setPhone(String phone) {
                this.phone = phone;
        }

        @Override
        public String getSendType(){
                return "get";
        }
        @Override
        public JSONObject  getParamBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                        // An unset phone drops the key, so the body becomes {}.
                        jsonObject.put("phone",this.phone);
                } catch (JSONException e) {

                }
                return jsonObject;
        }
        @Override
        public int getSendCode() {
                return 212217;
        }
        /**
         * Null together with getReturnObj returning 0, a value outside the 1 and 2 codes listed in
         * BASESEND, means this request names no result type.
         */
        @Override
        public Class<?> getReturnType(){
                return null;
        }
        @Override
        public int getReturnObj() {
                return 0;
        }
}
