/*
 * Receipt screen for a finished recharge. It copies the balance, number, time, face value, amount
 * paid and order number from the intent extras into text views exactly as received. An optional
 * reference_money extra shows in its own row with a 元 suffix, and the row is hidden when that
 * extra is empty or missing. The finish button opens MainActivity and closes this screen.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

/**
 * 充值完成的界面
 */

public class OrderFinishAcitvity extends BaseActivity implements View.OnClickListener {
    private TextView recharge_balance, recharge_no, recharge_time, recharge_facemoney, recharge_realmoney,
            recharge_orderno, recharge_finish,reference_money;
    
    /**
     * Hidden unless a reference_money extra is present.
     */
    private TableRow reference_money_ro;//折扣参考金额行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        recharge_balance = (TextView) findViewById(R.id.recharge_balance);
        recharge_no = (TextView) findViewById(R.id.recharge_no);
        recharge_time = (TextView) findViewById(R.id.recharge_time);
        recharge_facemoney = (TextView) findViewById(R.id.recharge_facemoney);
        recharge_realmoney = (TextView) findViewById(R.id.recharge_realmoney);
        recharge_orderno = (TextView) findViewById(R.id.recharge_orderno);
        recharge_finish = (TextView) findViewById(R.id.recharge_finish);
        
        
        reference_money_ro = (TableRow) findViewById(R.id.reference_money_ro);
        reference_money = (TextView) findViewById(R.id.reference_money);

        // 取出传递数据
        Bundle bundle = this.getIntent().getExtras();
        // Values are shown unchanged; callers add any 元 suffix themselves, as
        // AlipayRechargeAcitvity does for balance and facemoney.
        recharge_balance.setText(bundle.getString("balance"));
        recharge_no.setText(bundle.getString("no"));
        recharge_time.setText(bundle.getString("time"));
        recharge_facemoney.setText(bundle.getString("facemoney"));
        recharge_realmoney.setText(bundle.getString("realmoney"));
        recharge_orderno.setText(bundle.getString("orderno"));
        String reference_money_str = bundle.getString("reference_money");
        // AlipayRechargeAcitvity never sets reference_money, so after an Alipay recharge this row
        // is always gone.
        if (StringUtil.isEmpty(reference_money_str)) {
            reference_money_ro.setVisibility(View.GONE);
        } else {
            // Adds the unit here, so "12.5" is shown as "12.5元".
            reference_money.setText(new StringBuilder(String.valueOf(reference_money_str)).append("元").toString());
        }
        recharge_finish.setOnClickListener(this);

        HeaderUtil.setHeader(this, "back", "充值成功", null);// 设置头部信息
    }

    @Override
    public void onClick(View v) {
        // Opens MainActivity and finishes this receipt, so back does not return to it.
        Intent i = new Intent(OrderFinishAcitvity.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
