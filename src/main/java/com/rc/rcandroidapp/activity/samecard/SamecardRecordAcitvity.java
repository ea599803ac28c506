/*
 * Lets the user choose a date range for same-name card records and opens the result screen with
 * it. The date field is not typed into: focusing or clicking it opens a two-date picker dialog
 * that is created once and reused. The dialog callback writes a readable range into the field and
 * stores start_date and end_date as strings built by StringUtil.getYYYYMMDD. Confirm passes both
 * strings as extras to SamecardRecordResultActivity, and if either is still empty, both are set to
 * today first.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.content.Intent;
import android.os.Bundle;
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

public class SamecardRecordAcitvity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private EditText query_date;
	private TextView chargequery_confirm;
	private DoubleDatePickerDialog dpd;
	/**
	 * start_date and end_date stay null until the picker reports a range, and then keep that range
	 * for every later confirm.
	 */
	private String start_date;
	private String end_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qqrecharge_record);
		HeaderUtil.setHeader(this, "back", "同名卡明细", null);

		query_date = (EditText) findViewById(R.id.query_date);
		chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);

		chargequery_confirm.setOnClickListener(this);

		query_date = (EditText) findViewById(R.id.query_date);

		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);

		// 获取当前的时间
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// Input type 0 sets no text input class, so the field is not edited from the soft keyboard
		// and only shows the chosen range.
		query_date.setInputType(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query_date:
			getDatePicker();
			break;
		case R.id.chargequery_confirm:
			// 如果用户选择，则采用用户自定义的时间范围，否则为当天
			if (StringUtil.isEmpty(start_date)
					|| StringUtil.isEmpty(end_date)) {
				// With no range chosen, both ends get the same "yyyyMMdd" string for today, so the
				// result screen queries a single day.
				start_date = DateUtil.getCurrentDate("yyyyMMdd");
				end_date = DateUtil.getCurrentDate("yyyyMMdd");
			}
			Intent intent = new Intent(SamecardRecordAcitvity.this,
					SamecardRecordResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("start_date", start_date);
			bundle.putString("end_date", end_date);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}

	// 获取日期选择器
	private void getDatePicker() {
		ViewUtil.closeKeyboard(SamecardRecordAcitvity.this, query_date);

		// The dialog is built only on first use, so later opens show it again with the dates
		// picked last time.
		if (null == dpd) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(SamecardRecordAcitvity.this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear, int endDayOfMonth) {
							// DatePicker months are zero-based, so each month gets +1 before
							// display and storage; a picker month of 0 is shown and stored as 1.
							String textString = String
									.format("%d-%d-%d至%d-%d-%d",
											startYear,
											startMonthOfYear + 1,
											startDayOfMonth,
											endYear, endMonthOfYear + 1,
											endDayOfMonth);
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
