/*
 * Collects an account number twice and an amount, checks the two numbers, and builds a SEND714001
 * request. It does not send that request itself: it hands it to OrderPayActivity as a class name
 * plus a JSON string. When requestSuccess runs with a RETURN714001 result, it stores the returned
 * amount as the user's money, passes receipt fields to OrderFinishAcitvity and closes this screen.
 * validate() fills the *_str fields, and both onClick and requestSuccess read them, so validate
 * must run before either uses them.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.RETURN714001;
import com.rc.rcandroidapp.biz.kzcz.SEND714001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

/**
 * 支付宝充值
 */

public class AlipayRechargeAcitvity extends BaseActivity implements View.OnClickListener {
    private TextView recharge_confirm;
    private EditText recharge_num, recharge_num_twice, recharge_money;
    /**
     * Snapshot of the inputs taken by validate(). Later steps read these rather than the
     * EditTexts, so the receipt shows what was submitted.
     */
    private String recharge_num_str, recharge_num_twice_str, recharge_money_str;

    /**
     * A single request object is reused on every confirm; each click calls init and then
     * overwrites all the fields set below, including a fresh stream id.
     */
    private final SEND714001 param = new SEND714001();// 向服务器提交的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipaycharge);

        recharge_num = (EditText) findViewById(R.id.recharge_num);
        recharge_num_twice = (EditText) findViewById(R.id.recharge_num_twice);
        recharge_money = (EditText) findViewById(R.id.recharge_money);
        recharge_confirm = (TextView) findViewById(R.id.recharge_confirm);
        recharge_confirm.setOnClickListener(this);
        recharge_num.addTextChangedListener(new PhoneEditTextListener(recharge_num));
        recharge_num_twice.addTextChangedListener(new PhoneEditTextListener(recharge_num_twice));

        ArrayList<EditText> list1 = new ArrayList<EditText>();
        list1.add(recharge_num);
        list1.add(recharge_num_twice);
        list1.add(recharge_money);
        // The validator is built and not stored, so whatever it does is set up by its constructor
        // alone.
        new EmptyValidator(list1, null, recharge_confirm);

        HeaderUtil.setHeader(this, "back", "支付宝充值", "明细");// 设置头部信息
        HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, AlipayRechargeRecordAcitvity.class));
    }

    @Override
    public void onClick(View v) {
        if (validate()) {// 校验成功
            param.init(this);
            param.setUserid(StorageUtil.getUserId(this));// 用户ID
            // The same entered number is sent as both customer and gameaccount.
            param.setCustomer(recharge_num_str);
            param.setGameaccount(recharge_num_str);
            param.setGamename("支付宝充值");
            param.setNum(recharge_money_str);
            // The typed amount goes into num, while money is always the string "100" whatever the
            // user entered.
            param.setMoney("100");
            param.setServicecode("9999");
            param.setServicesubcode("100002937");
            param.setStreamid(StringUtil.getSerialNum());

            Intent i = new Intent(this, OrderPayActivity.class);
            // The request object is not passed itself; the receiver gets its class name and a
            // fastjson serialization of its current fields.
            i.putExtra("className", param.getClass().getName());
            i.putExtra("classJson", JSON.toJSONString(param));
            i.putExtra("no", recharge_num_str);
            // facemoney carries a 元 suffix (input "50" becomes "50元"), while realmoney is passed
            // bare.
            i.putExtra("facemoney", new StringBuilder(String.valueOf(recharge_money_str)).append("元").toString());
            i.putExtra("realmoney", recharge_money_str);
            i.putExtra("payTitle", "支付宝充值");
            startActivity(i);
        }
    }

    private boolean validate() {
        recharge_num_str = StringUtil.delBlank(recharge_num.getText().toString());
        recharge_num_twice_str = StringUtil.delBlank(recharge_num_twice.getText().toString());
        // Unlike the two numbers, the amount keeps any blanks, and nothing checks that it is
        // numeric or non-empty.
        recharge_money_str = recharge_money.getText().toString();

        boolean valid = true;
        // Mismatch is the only failure; two equal empty strings pass and lead to the payment
        // screen.
        if (!recharge_num_str.equals(recharge_num_twice_str)) {
            ToastUtil.showToast(AlipayRechargeAcitvity.this, "两次号码输入不一致");
            valid = false;
        }
        return valid;
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        // The cast assumes the return object is a RETURN714001.
        RETURN714001 returnParam = (RETURN714001) baseReturn.getReturnObject();// 返回结果对象

        Bundle bundle = new Bundle();
        // With a null result the bundle stays empty, yet OrderFinishAcitvity still opens and this
        // screen still finishes.
        if (returnParam != null) {
            bundle.putString("balance", new StringBuilder(String.valueOf(returnParam.getAmount())).append("元").toString());
            bundle.putString("no", recharge_num_str);
            bundle.putString("time", returnParam.getDate());
            bundle.putString("facemoney", new StringBuilder(String.valueOf(recharge_money_str)).append("元").toString());
            bundle.putString("realmoney", new StringBuilder(String.valueOf(recharge_money_str)).append("元").toString());
            bundle.putString("orderno", returnParam.getStreamid());
            // The returned amount is persisted as the user's balance, as well as shown on the
            // receipt.
            StorageUtil.setUserMoney(this, returnParam.getAmount());
        }
        Intent intent = new Intent(AlipayRechargeAcitvity.this, OrderFinishAcitvity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

        // This activity is already finishing when the base handler runs.
        super.requestSuccess(baseReturn);
    }

    @Override
    protected void requestFail(BASERETURN baseReturn) {
        super.requestFail(baseReturn);
    }

}
