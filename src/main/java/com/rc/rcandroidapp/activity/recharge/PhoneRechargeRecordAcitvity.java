/*
 * Lets the user pick a date range and a record type, then opens the phone or flow recharge result
 * screen with the range as yyyyMMdd strings. The date field cannot be typed into. Focus or a tap
 * opens one lazily built DoubleDatePickerDialog, and its listener writes both the shown text and
 * the start_date and end_date fields. onClick on the confirm view reads those fields and sends
 * them as the start_date and end_date extras, using today for both when either is still empty.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class PhoneRechargeRecordAcitvity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private EditText query_date;
	private DoubleDatePickerDialog dpd;
	private String start_date;
	private String end_date;
	private RadioButton chargequery_radio1;
	private RadioButton chargequery_radio2;
	private TextView chargequery_confirm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_phonerecharge_record);

		HeaderUtil.setHeader(this, "back", "充值明细查询",
				null);

		chargequery_radio1 = (RadioButton) findViewById(R.id.chargequery_radio1);
		chargequery_radio2 = (RadioButton) findViewById(R.id.chargequery_radio2);
		query_date = (EditText) findViewById(R.id.query_date);
		chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
		chargequery_confirm.setOnClickListener(this);
		
		query_date = (EditText) this.findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// The field shows today at first, but start_date and end_date stay null until a range is
		// picked, so only the fallback in onClick makes the sent range match this text.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// Input type 0 stops keyboard entry, so the picker is the only source of this text.
		query_date.setInputType(0);	
		
		//空判断监听器
		ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
		list2.add(chargequery_radio1);
		list2.add(chargequery_radio2);
				
		// The validator is not kept in a field, so whatever it does has to be wired up by its
		// constructor from the two radio buttons and the confirm view.
		new EmptyValidator(null,list2,chargequery_confirm);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//确认
		case R.id.chargequery_confirm:
			Intent intent ;
			if (chargequery_radio1.isChecked()) {
				intent=new Intent(this,PhoneRechargeRecordResultActivity.class);
			} else {
				intent=new Intent(this,FlowRechargeRecordResultActivity.class);
			}
			
			// If either bound is missing, both are reset, so a half-set range is never sent; a
			// user who never opened the picker queries today to today.
			if(StringUtil.isEmpty(start_date)||StringUtil.isEmpty(end_date)){
				start_date = DateUtil.getCurrentDate("yyyyMMdd");
				end_date=DateUtil.getCurrentDate("yyyyMMdd");
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("start_date", start_date);
			bundle.putString("end_date", end_date);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.query_date:
			getDatePicker();
			break;
		}
	}

	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		// Focus covers the first tap, which in touch mode moves focus instead of clicking; onClick
		// covers later taps on the already focused field.
		if(hasFocus){
			getDatePicker();
		}
	}
	
	private void getDatePicker(){
		ViewUtil.closeKeyboard(PhoneRechargeRecordAcitvity.this,
				query_date);

		// Built once with today's year, month and day, then reused; the captured listener writes
		// into this activity's fields on every pick.
		if(dpd==null) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this,
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear, int endDayOfMonth) {
									String textString = String.format(
											"%d-%d-%d至%d-%d-%d", startYear,
											startMonthOfYear + 1, startDayOfMonth,
											endYear, endMonthOfYear + 1, endDayOfMonth);
									query_date.setText(textString);
									start_date = StringUtil.getYYYYMMDD(startYear,startMonthOfYear + 1, startDayOfMonth);
									end_date = StringUtil.getYYYYMMDD(endYear,endMonthOfYear + 1, endDayOfMonth);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		}else{
			dpd.show();
		}
	}
	
}
