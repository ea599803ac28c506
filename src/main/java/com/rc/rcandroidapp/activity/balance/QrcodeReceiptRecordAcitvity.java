/*
 * Lets the user pick a receipt date range and opens QrcodeReceiptRecordResultActivity with
 * start_date and end_date as yyyyMMdd strings. The date field takes no typed input; clicking or
 * focusing it opens one reusable DoubleDatePickerDialog. The dialog's callback writes both the
 * display text and the two date fields. If no range was picked, confirm sends today as both dates.
 */
package com.rc.rcandroidapp.activity.balance;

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
 * 
 * 收款明细查询 Activity
 *
 */
public class QrcodeReceiptRecordAcitvity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    private EditText query_date;
    private TextView chargequery_confirm;
    private DoubleDatePickerDialog dpd;
    /**
     * These stay null until the dialog callback sets them, and the callback always sets both
     * together.
     */
    private String start_date;
    private String end_date;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqrecharge_record);
        HeaderUtil.setHeader(this, "back", "收款明细查询", null);
        query_date = (EditText) findViewById(R.id.query_date);
        chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
        chargequery_confirm.setOnClickListener(this);
        query_date = (EditText) findViewById(R.id.query_date);
        // Both listeners open the picker, covering the tap that gives the field focus and later
        // taps while it already has focus.
        query_date.setOnFocusChangeListener(this);
        query_date.setOnClickListener(this);
        // 设置初始日期
        query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
        // With a null input type the field cannot be edited by typing, so dates come only from the
        // dialog.
        query_date.setInputType(InputType.TYPE_NULL);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.query_date:
            getDatePicker();
            break;
        case R.id.chargequery_confirm:
            // Both dates become today, so an untouched form queries a single day, e.g. 20240105 to
            // 20240105.
            if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
                start_date = DateUtil.getCurrentDate("yyyyMMdd");
                end_date = DateUtil.getCurrentDate("yyyyMMdd");
            }
            Intent intent = new Intent(this,
                    QrcodeReceiptRecordResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("start_date", start_date);
            bundle.putString("end_date", end_date);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFoucus) {
        if (hasFoucus) {
            getDatePicker();
        }
    }

    // 获取日期对话框
    private void getDatePicker() {
        ViewUtil.closeKeyboard(this, query_date);
        // The dialog is created on first use and the same instance is shown on each later open.
        if (dpd == null) {
            Calendar c = Calendar.getInstance();
            dpd = new DoubleDatePickerDialog(this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker,
                                int startYear, int startMonthOfYear,
                                int startDayOfMonth, DatePicker endDatePicker,
                                int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // Month values are zero-based here, so 1 is added: choosing March
                            // arrives as 2 and is shown and sent as 3.
                            String textString = String.format(
                                    "%d-%d-%d至%d-%d-%d", startYear,
                                    startMonthOfYear + 1, startDayOfMonth,
                                    endYear, endMonthOfYear + 1, endDayOfMonth);
                            query_date.setText(textString);
                            start_date = StringUtil.getYYYYMMDD(startYear,
                                    startMonthOfYear + 1, startDayOfMonth);
                            end_date = StringUtil.getYYYYMMDD(endYear,
                                    endMonthOfYear + 1, endDayOfMonth);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DATE), false);

            dpd.show();
        } else {
            dpd.show();
        }
    }
}
