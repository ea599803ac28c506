/*
 * Hosts two recharge fragments in one screen and switches between them with two tab buttons. Index
 * 0 of the inherited frags list is the phone recharge fragment and index 1 is the flow recharge
 * fragment, and loadFragment picks one by that index. Each switch also swaps the two button
 * backgrounds to mark the active tab. The header's right button opens PhoneRechargeRecordAcitvity.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseTabActivity;
import com.rc.rcandroidapp.fragment.recharge.FlowRechargeFragment;
import com.rc.rcandroidapp.fragment.recharge.PhoneRechargeFragment;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 手机充值的activity,内容为两个fragment的切换
 */

public class PhoneRechargeActivity extends BaseTabActivity implements View.OnClickListener {
    private TextView phone_charge, flow_charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phonecharge);

        phone_charge = (TextView) findViewById(R.id.phone_charge);
        flow_charge = (TextView) findViewById(R.id.flow_charge);

        phone_charge.setOnClickListener(this);
        flow_charge.setOnClickListener(this);

        //设置头部信息
        HeaderUtil.setHeader(this, "back", "手机充值", "明细");
        HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, PhoneRechargeRecordAcitvity.class));
        
        //设置fragment切换的内容
        frags.add(new PhoneRechargeFragment());
        // Order matters: onClick loads by index, 0 for phone and 1 for flow.
        frags.add(new FlowRechargeFragment());

        // 设置默认显示
        loadFragment(0);

        // 设置按钮颜色
        phone_charge.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
        // The starting colors match tab 0, which is loaded first.
        flow_charge.setBackgroundColor(getResources().getColor(R.color.background_gray));
    }

    @Override
    public void onClick(View v) {
        int tabId = v.getId();
        switch (tabId) {
        // Each case loads its fragment, then gives its own button the rounded blue background and
        // the other the gray one.
        case R.id.phone_charge:
            loadFragment(0);
            // 设置按钮颜色
            phone_charge.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
            flow_charge.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        case R.id.flow_charge:
            loadFragment(1);
            // 设置按钮颜色
            flow_charge.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
            phone_charge.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        // Clicks from any other view are ignored.
        default:
            break;
        }
    }

}
