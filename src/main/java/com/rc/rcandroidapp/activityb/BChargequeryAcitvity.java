/*
 * Gathers an optional customer phone and a date range, then opens BChargequeryResultActivity with
 * them as extras. The date field takes no keyboard input and shows a DoubleDatePickerDialog on
 * click and on gaining focus. The dialog's callback writes a display string into the field and
 * stores the start and end dates through StringUtil.getYYYYMMDD. If no range was picked, confirm
 * substitutes today for both ends. validate accepts an empty phone and rejects only a non-empty
 * one that fails checkMobile.
 */
package com.rc.rcandroidapp.activityb;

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
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.Calendar;

/**
 * 充值明细查询
 */
public class BChargequeryAcitvity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{

	private EditText chargequery_phone,chargequery_date;
	private TextView chargequery_confirm;
	private DoubleDatePickerDialog dpd;
	/**
	 * start_date and end_date stay null until the picker callback runs; confirm relies on that to
	 * choose today as the default.
	 */
	private String chargequery_phone_str,start_date,end_date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_chargequery);
		
		HeaderUtil.setHeader(this,"back","充值明细查询", null);
		
		chargequery_phone = (EditText) findViewById(R.id.chargequery_phone);
		chargequery_date = (EditText) findViewById(R.id.chargequery_date);
		// Focus and click both open the picker, so the tap that first focuses the field and later
		// taps while it is focused each show it.
		chargequery_date.setOnFocusChangeListener(this);
		chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
		chargequery_date.setOnClickListener(this);
		// This initial text is for display only; start_date and end_date are not set from it.
		chargequery_date.setText( DateUtil.getCurrentDate("yyyy-M-dd"));
		chargequery_date.setInputType(InputType.TYPE_NULL);
		chargequery_confirm.setOnClickListener(this);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chargequery_date://日期
            	getDatePicker();
                break;
            case R.id.chargequery_confirm://确定
            	if(this.validate()){
            		// If either end is empty, both are replaced with the same yyyyMMdd string for
            		// today, so a partial range is never sent.
            		if ( ( StringUtil.isEmpty( start_date ) )   || (StringUtil.isEmpty( end_date)) ) {
            			start_date = DateUtil.getCurrentDate( "yyyyMMdd" );
            			end_date = DateUtil.getCurrentDate( "yyyyMMdd" );
            			
					}
            		Intent intent = new Intent(this,BChargequeryResultActivity.class);
            		Bundle bundle = new Bundle();
            		// An empty phone is still passed; the result screen sets the phone filter only
            		// when it is non-empty.
            		bundle.putString("chargequery_phone_str", chargequery_phone_str);
            		bundle.putString("start_date", start_date);
            		bundle.putString("end_date", end_date);
            		intent.putExtras(bundle);
            		startActivity(intent);
            	}
            	break;
        }
    }
	
	private boolean validate(){
		// result starts true, so an empty phone passes; only a non-empty phone that fails
		// checkMobile shows a toast and returns false.
		boolean result = true;
		// The phone is taken as typed, without the blank removal other screens apply.
		chargequery_phone_str = chargequery_phone.getText().toString();
		if(StringUtil.isNotEmpty(chargequery_phone_str)){
			if(!StringUtil.checkMobile(chargequery_phone_str)){
				ToastUtil.showToast(this, "手机号格式有误");
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			getDatePicker();
		}
	}
	
	private void getDatePicker(){
		// The keyboard is closed first so it is not shown together with the picker.
		ViewUtil.closeKeyboard(this, chargequery_date);
		// The dialog is created once, seeded with today's date, and reused on later opens.
		if(dpd==null){
			Calendar calendar = Calendar.getInstance();
		    dpd = new DoubleDatePickerDialog(this, 0,
		            new DoubleDatePickerDialog.OnDateSetListener() {
		                public void onDateSet(DatePicker startDatePicker, int startYear,
		                        int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
		                        int endYear, int endMonthOfYear, int endDayOfMonth) {
		                    // DatePicker months are zero-based, so one is added; month index 0 and
		                    // day 5 appear as "1-5" in the text.
		                    String textString = String.format("%d-%d-%d至%d-%d-%d",
		                            startYear, startMonthOfYear + 1, startDayOfMonth, endYear,
		                            endMonthOfYear + 1, endDayOfMonth);
		                    chargequery_date.setText(textString);
		                    start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear+1, startDayOfMonth);
		                    end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear+1, endDayOfMonth);
		                }
		            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		            calendar.get(Calendar.DAY_OF_MONTH), false);
		    dpd.show();
		}else{
			dpd.show();
		}
	}
	
	
	
}
