/*
 * Lets the user pick a date range with a DoubleDatePickerDialog, which opens on a click on
 * query_date or when that field gains focus. On confirm it passes start_date and end_date to
 * AlipayRechargeRecordResultActivity. The dialog is created on first use and reused afterwards, so
 * a range picked earlier stays set. If no range was picked, confirm sends today's date, formatted
 * yyyyMMdd, as both ends.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.Calendar;

/**
 * 查询支付宝充值明细记录的activity
 */

public class AlipayRechargeRecordAcitvity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView chargequery_confirm;
    private EditText query_date;
    private DoubleDatePickerDialog dpd;

    /**
     * Both stay null until the dialog reports a range; onClick fills both with today's date when
     * either is empty.
     */
    private String start_date, end_date;// 查询的起始时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqrecharge_record);
        //设置头部信息
        HeaderUtil.setHeader(this, "back", "支付宝充值明细", null);
        
        query_date = (EditText) findViewById(R.id.query_date);
        chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
        chargequery_confirm.setOnClickListener(this);
        
        // Looks up the same view again; query_date keeps the same reference as above.
        query_date = (EditText) findViewById(R.id.query_date);
        query_date.setOnFocusChangeListener(this);
        
        // Both the click and the focus listeners open the picker, so it appears whether the tap
        // gives focus or the field already has it.
        query_date.setOnClickListener(this);
        
        // This text is for display only and is never parsed back; the query values come from
        // start_date and end_date.
        query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
        
        //不弹出键盘
        query_date.setInputType(InputType.TYPE_NULL);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chargequery_confirm:
            // Either end missing resets both to today, so a one-day query for the current date is
            // sent.
            if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
                start_date = DateUtil.getCurrentDate("yyyyMMdd");
                end_date = DateUtil.getCurrentDate("yyyyMMdd");
            } 
            Intent intent = new Intent(AlipayRechargeRecordAcitvity.this, AlipayRechargeRecordResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("start_date", start_date);
            bundle.putString("end_date", end_date);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.query_date:
            getDatePicker();
            break;
        default:
            break;
        }
    }

    
    /**
     * 当EditText获得焦点时触发事件
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker; losing it does nothing.
        if (hasFocus) {
            getDatePicker();
        }
    }
    
    /**
     * 获取日期数据
     */
    private void getDatePicker() {
        // 当输入框获取焦点时收起键盘
        ViewUtil.closeKeyboard(this, query_date);

        // 跳出日期选择框，并为输入框填充日期数据
        if (null == dpd) {
            //日期选择控件显示当前时间
            Calendar c = Calendar.getInstance();
            // The dialog starts at today's year, month and day; Calendar.MONTH is 0-based,
            // matching what the dialog reports back.
            dpd = new DoubleDatePickerDialog(AlipayRechargeRecordAcitvity.this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) { 
                            // Months arrive 0-based, hence the +1; startMonthOfYear 0 is shown as
                            // 1.
                            String textString = String.format("%d-%d-%d至%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                            query_date.setText(textString);
                            // The stored values use the same +1 month as the displayed text, so
                            // both describe the same range.
                            start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear + 1, startDayOfMonth);
                            end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear + 1, endDayOfMonth); 
                        } 
                    }, 
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
            // A new dialog is shown right away, and a reused one is shown again in the else
            // branch, so each call ends with the dialog visible.
            dpd.show();
        } else {
            // 显示
            dpd.show();
        }
    }
    
}
