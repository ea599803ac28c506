/*
 * Runs the query form for withdrawal records. It loads the user's available cards into a spinner,
 * lets the user choose a start and end date in a two-date picker, and on confirm opens the result
 * screen with start_date, end_date and bankcard extras. If no range was picked, both dates default
 * to today, and the bankcard is empty when no cards came back.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 资金管理 ====> 账户提现  ===>   明细
 */
public class MyBalanceWithdrawRecordAcitvity extends BaseActivity implements OnClickListener,OnFocusChangeListener
{

    private EditText chargequery_date;
    private TextView chargequery_confirm;
    /**
     * Query dates in yyyyMMdd form. They stay null until the picker sets them, and confirm then
     * replaces both with today.
     */
    private String start_date,end_date;
    /**
     * Built on the first open and reused, so the dialog keeps the last chosen dates.
     */
    private DoubleDatePickerDialog dpd;
    private Spinner bankcard_list;
    /**
     * Null until the 212222 reply arrives. Confirm uses it to decide whether the spinner has an
     * item to read.
     */
    private ArrayList<RETURN212222> bankcardList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance_withdraw_record);
        HeaderUtil.setHeader(this, "back", "提现明细查询",null);

        bankcard_list = (Spinner) findViewById(R.id.bankcard_list);
        chargequery_date = (EditText) findViewById(R.id.chargequery_date);

        chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
        chargequery_confirm.setOnClickListener(this);

        chargequery_date = (EditText) findViewById(R.id.chargequery_date);
        // Both focus and click open the picker, because focus changes only on the first tap and
        // the click listener covers later taps while the field is focused.
        chargequery_date.setOnFocusChangeListener(this);
        chargequery_date.setOnClickListener(this);
        // Display text only: start_date and end_date remain null until a range is picked.
        chargequery_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
        // TYPE_NULL stops keyboard input, so the text changes only through the picker.
        chargequery_date.setInputType(InputType.TYPE_NULL);
        
        // 查询可用银行卡
        SEND212222 send = new SEND212222();
        send.init(this);
        send.setUserid(StorageUtil.getUserId(this));
        send.setBankcode("02");
        send.setState("1");
        commit(send, null, "");
        
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.chargequery_date:
            getDatePicker();
            break;
        case R.id.chargequery_confirm:
            // If either date is missing, both are reset to today. Before any picking, that gives a
            // one-day query for today.
            if(StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)){
                start_date=DateUtil.getCurrentDate("yyyyMMdd");
                end_date=DateUtil.getCurrentDate("yyyyMMdd");
            }
            Intent intent=new Intent(this,MyBalanceWithdrawRecordResultActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("start_date", start_date);
            bundle.putString("end_date", end_date);
            // Without cards the spinner has no selection, so an empty string is sent as the card
            // filter.
            if(bankcardList != null && !bankcardList.isEmpty()){
                bundle.putString("bankcard", bankcard_list.getSelectedItem().toString());
            }else{
                bundle.putString("bankcard", "");
            }
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        }
        
    }
    
    @Override
    protected void requestSuccess(BASERETURN baseReturn)
    {
        switch (baseReturn.getCode())
        {
        case 212222:
            bankcardList = (ArrayList<RETURN212222>) baseReturn.getReturnList();
            // An empty reply leaves the spinner without an adapter, and confirm then sends an
            // empty card.
            if (bankcardList != null && bankcardList.size() > 0)// 存在可用的银行卡
            {
                ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(this, android.R.layout.simple_list_item_1, bankcardList);
                bankcard_list.setAdapter(adapter);
            }
            break;
        }
        super.requestSuccess(baseReturn);
    }

    private void getDatePicker()
    {
        ViewUtil.closeKeyboard(this, chargequery_date);
        // The picker starts at today's date taken from Calendar, whose month is zero-based like
        // the picker's.
        if (dpd == null)
        {
            Calendar c = Calendar.getInstance();
            dpd = new DoubleDatePickerDialog(this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth)
                        {
                            // Months are shifted by one because the picker's months are
                            // zero-based; a start of March 5 displays as "...-3-5".
                            String textString = String.format("%d-%d-%d至%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                            chargequery_date.setText(textString);
                            // Converts the picked parts into the yyyyMMdd strings that confirm
                            // sends.
                            start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear + 1, startDayOfMonth);
                            end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear + 1, endDayOfMonth);
                        }
                    }, c.get(Calendar.YEAR),  c.get(Calendar.MONTH),  c.get(Calendar.DAY_OF_MONTH), false);
            dpd.show();
        }
        else
        {
            dpd.show();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (hasFocus)getDatePicker();
    }
}
