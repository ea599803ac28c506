/*
 * Collects the filter for the data top-up history query and opens the results screen with it. The
 * phone number is optional but must be well formed if given. The date range can only be set
 * through a two-date picker dialog. Confirm passes the phone plus yyyyMMdd start and end dates to
 * BFlowRechargeRecordResultActivity. If no range was picked, both dates default to today.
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

public class BFlowRechargeRecordAcitvity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private EditText chargequery_phone,query_date;
	private TextView chargequery_confirm;
	/**
	 * start_date and end_date stay null until the picker callback sets them, in yyyyMMdd form
	 * built by getYYYYMMDD.
	 */
	private String start_date,end_date,chargequery_phone_str;
	private DoubleDatePickerDialog dpd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_flowrecharge_query);
		
		HeaderUtil.setHeader(this, "back", "流量明细查询", null);
		
		
		chargequery_phone=(EditText) findViewById(R.id.chargequery_phone);
		query_date=(EditText) findViewById(R.id.query_date);
		chargequery_confirm=(TextView) findViewById(R.id.chargequery_confirm);
		chargequery_confirm.setOnClickListener(this);
		
		query_date=(EditText) findViewById(R.id.query_date);
		// Both focus and click open the picker: the first tap on the field only gives it focus,
		// and later taps while it is focused arrive as clicks.
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// The initial text is only a display value; the query dates come from start_date and
		// end_date, not from this text.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL stops the keyboard from editing the field, so its text only changes through
		// the picker callback.
		query_date.setInputType(InputType.TYPE_NULL);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query_date:
			getDatePicker();
			break;
		case R.id.chargequery_confirm:
			if(validate()){
				Intent intent=new Intent(this, BFlowRechargeRecordResultActivity.class);
				// An untouched range falls back to today for both ends, for example a query
				// covering a single day.
				if(StringUtil.isEmpty(start_date)||StringUtil.isEmpty(end_date)){
					start_date = DateUtil.getCurrentDate("yyyyMMdd");
					end_date = DateUtil.getCurrentDate("yyyyMMdd");
				}
				Bundle bundle=new Bundle();
				bundle.putString("chargequery_phone_str", chargequery_phone_str);
				bundle.putString("start_date", start_date);
				bundle.putString("end_date", end_date);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	private boolean validate() {
		chargequery_phone_str = chargequery_phone.getText().toString();
		// An empty phone passes, so the query can run without one; only a non-empty number must
		// satisfy checkMobile.
		if(StringUtil.isNotEmpty(chargequery_phone_str)&&!StringUtil.checkMobile(chargequery_phone_str)){
			ToastUtil.showToast(this, "手机号格式有误");
		}
		else{
			return true;
		}
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			getDatePicker();
		}
	}
	
	
	
	
	/**
	 * The dialog is built once on first use and then reshown, so later openings start from the
	 * previously chosen dates rather than today.
	 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, query_date);
		if (dpd == null) {
			Calendar c = Calendar.getInstance();
			 dpd = new DoubleDatePickerDialog(this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear,
								int endDayOfMonth) {
							// Picker months are zero-based, hence the +1 here and in the date
							// strings below; month index 2 is written as 3.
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
					c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		} else {
			dpd.show();
		}
	}

}
