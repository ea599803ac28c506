/*
 * Shows the company-introduction screen by setting its layout and a header with a back control and
 * a fixed title; it handles no input.
 */
package com.rc.rcandroidapp.activity.login;

import android.os.Bundle;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

public class CompanyInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyinfo);
        HeaderUtil.setHeader(this, "back", "公司介绍", null);
    }
}
