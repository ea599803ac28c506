/*
 * Picks a date range for POS purchase records and opens MposBuyRecordResultActivity with it. The
 * date field accepts no typing. A click or gaining focus opens a single DoubleDatePickerDialog,
 * whose callback updates the field text and the start_date and end_date strings. Confirm passes
 * those strings in a Bundle and substitutes today's date for both when no range has been picked.
 */
package com.rc.rcandroidapp.activity.mpos;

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
 * @ClassName: MposBuyRecordAcitvity   pos机购买明细
 */
public class MposBuyRecordAcitvity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	private EditText query_date;
	
	private TextView chargequery_confirm;
	
	private String start_date;
	private String end_date;
	private DoubleDatePickerDialog dpd;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqrecharge_record);
		HeaderUtil.setHeader(this, "back", "POS机购买明细", null);
		query_date = (EditText) findViewById(R.id.query_date);
		chargequery_confirm = (TextView)findViewById(R.id.chargequery_confirm);
		chargequery_confirm.setOnClickListener(this);
		
		query_date = (EditText)findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// The field shows today only as a label; start_date and end_date stay null until a range
		// is chosen.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL stops the soft keyboard from editing the field, so the picker is its only
		// input.
		query_date.setInputType(InputType.TYPE_NULL);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.chargequery_confirm:
			// If either bound is missing, both are reset to today in yyyyMMdd form, so the query
			// covers only the current day.
			if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
				start_date = DateUtil.getCurrentDate("yyyyMMdd");
				end_date = DateUtil.getCurrentDate("yyyyMMdd");
			}
			final Intent intent = new Intent(this, MposBuyRecordResultActivity.class);
			final Bundle bundle = new Bundle();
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

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Opening on focus covers the case where the field gains focus without a click reaching
		// onClick.
		if (hasFocus) {
			getDatePicker();
		}
	}

	/**
	 * 
	 * @Description: 得到日期控件
	 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, query_date);
		// The dialog is created once, starting on today's date, and then reused, so reopening it
		// keeps the last chosen range.
		if (dpd == null) {
			final Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(final DatePicker startDatePicker,
						final int startYear, final int startMonthOfYear,
						final int startDayOfMonth, final DatePicker endDatePicker,
						final int endYear, final int endMonthOfYear,
						final int endDayOfMonth) {
					// Picker months count from zero, hence the +1: month 0 is shown and stored as
					// 1.
					final String textString = String.format(
							"%d-%d-%d至%d-%d-%d", startYear,
							(startMonthOfYear + 1), startDayOfMonth, endYear,
							(endMonthOfYear + 1), endDayOfMonth);
					query_date.setText(textString);
					// The query strings are built by getYYYYMMDD from the same corrected values
					// that the display text uses.
					start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear+1, startDayOfMonth);
					end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear+1, endDayOfMonth);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), false);

			dpd.show();
		} else {
			dpd.show();
		}
	}

}
