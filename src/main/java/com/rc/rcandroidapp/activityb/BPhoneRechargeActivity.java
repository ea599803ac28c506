/*
 * Hosts the phone top-up screen, whose four tab buttons swap fragments into a single container.
 * currentTabId records the active tab, and a click on that tab is ignored. Any other tab click
 * replaces the container with a new fragment, gives the new button the blue drawable and resets
 * the old one to a flat gray color. The header's right button routes into the same onClick and
 * opens the BChargequeryAcitvity query screen instead.
 */
package com.rc.rcandroidapp.activityb;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.fragmentb.BPhonechargeFragment;
import com.rc.rcandroidapp.fragmentb.DianxingjiaofeiFragment;
import com.rc.rcandroidapp.fragmentb.LiantongguwangFragment;
import com.rc.rcandroidapp.fragmentb.QuanguochongzhiFragment;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

public class BPhoneRechargeActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout bphone_charge_tabs;
    private TextView bphoneCharge,dianxingjiaofei,quanguochongzhi,liantongguwang;
    private int currentTabId;
    private BPhonechargeFragment bPhonechargeFragment;
    private DianxingjiaofeiFragment dianxingjiaofeiFragment;
    private QuanguochongzhiFragment quanguochongzhiFragment;
    private LiantongguwangFragment liantongguwangFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bphonecharge);
        
        bphone_charge_tabs=(LinearLayout) findViewById(R.id.bphone_charge_tabs);
        bphoneCharge=(TextView) findViewById(R.id.bphoneChargeBtn);
        dianxingjiaofei=(TextView) findViewById(R.id.dianxingjiaofeiBtn);
        quanguochongzhi=(TextView) findViewById(R.id.quanguochongzhiBtn);
        liantongguwang=(TextView) findViewById(R.id.liantongguwangBtn);
        // Starts on the first tab so it matches the fragment setDefaultFragment places, letting a
        // click on that tab be ignored.
        currentTabId =R.id.bphoneChargeBtn;
        bphoneCharge.setOnClickListener(this);
        dianxingjiaofei.setOnClickListener(this);
        quanguochongzhi.setOnClickListener(this);
        liantongguwang.setOnClickListener(this);
        
        String org = StorageUtil.getUserOrg(this);
        System.out.println(org);


        HeaderUtil.setHeader(this, "back", "话费充值", "明细");
        // The header's right button uses this activity as its listener, which is why onClick
        // checks head_right before the tab ids.
        HeaderUtil.setRightOnClick(this);

        setDefaultFragment();
    }
    
    //首次启动
    private void setDefaultFragment() {
                //获得fragment管理器
                FragmentManager fm = getFragmentManager();
                //开启事务
                FragmentTransaction transaction = fm.beginTransaction();
                // The first tab's fragment is placed with replace, the same container operation
                // the tab switches use later.
                bPhonechargeFragment = new BPhonechargeFragment();
                transaction.replace(R.id.bphonecharge_fragment,bPhonechargeFragment);
            //显示颜色
            bphoneCharge.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
                //提交事务
                transaction.commit();
    }

    @Override
    public void onClick(View v) {
        //获得fragment管理器
        FragmentManager fm = getFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //根据按钮id 来确定  显示哪个fragment
        int tabId = v.getId();
        if(tabId==R.id.head_right){
            Intent intent = new Intent(this,BChargequeryAcitvity.class);
            startActivity(intent);
        }else if(tabId==currentTabId){
            return;
        }else{
            // Every switch creates a fresh fragment instance; replace drops whatever fragment the
            // container held, so a tab's earlier state is not kept.
            switch (v.getId()) {
            case R.id.bphoneChargeBtn:
                    //实例化fragment
                    bPhonechargeFragment = new BPhonechargeFragment();
                    //显示颜色
                bphoneCharge.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
                    transaction.replace(R.id.bphonecharge_fragment,bPhonechargeFragment);
                break;
            case R.id.dianxingjiaofeiBtn:
                dianxingjiaofeiFragment=new DianxingjiaofeiFragment();
                dianxingjiaofei.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
                transaction.replace(R.id.bphonecharge_fragment,dianxingjiaofeiFragment);
                break;
            case R.id.quanguochongzhiBtn:
                quanguochongzhiFragment=new QuanguochongzhiFragment();
                quanguochongzhi.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
                transaction.replace(R.id.bphonecharge_fragment,quanguochongzhiFragment);
                break;
            case R.id.liantongguwangBtn:
                liantongguwangFragment=new LiantongguwangFragment();
                liantongguwang.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
                transaction.replace(R.id.bphonecharge_fragment,liantongguwangFragment);
                break;
            default:
                break;
            }
            //提交事务
            transaction.commit();
            //设置按钮状态
            changeTagColorNegative(currentTabId);
            // The old id is reset to gray before currentTabId moves to the new tab, so the
            // previous button loses its highlight.
            currentTabId=tabId;
        }
    }

    /**
     * Only the tab passed in is reset, and setBackgroundColor replaces the rounded drawable with a
     * plain gray color.
     */
    private void changeTagColorNegative(int currentTabId) {
        //修改按钮状态
        switch (currentTabId) {
        case R.id.bphoneChargeBtn:
            bphoneCharge.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        case R.id.dianxingjiaofeiBtn:
            dianxingjiaofei.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        case R.id.quanguochongzhiBtn:
            quanguochongzhi.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        case R.id.liantongguwangBtn:
            liantongguwang.setBackgroundColor(getResources().getColor(R.color.background_gray));
            break;
        default:
            break;
        }
    }
}
