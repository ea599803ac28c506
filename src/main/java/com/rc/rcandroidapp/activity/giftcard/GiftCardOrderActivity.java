/*
 * Lets the user choose a date range, then opens GiftCardOrderResultActivity with start_date and
 * end_date in a Bundle. The date field accepts no typing; focusing or clicking it opens a
 * DoubleDatePickerDialog that is built on first use. The dialog's callback writes the range text
 * into the field and fills both date fields. If confirm is pressed before a range is picked, both
 * dates default to today in yyyyMMdd form.
 */
package com.rc.rcandroidapp.activity.giftcard;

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

public class GiftCardOrderActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private TextView query_confirm;
	private EditText query_date;
	private DoubleDatePickerDialog dpd;
	/**
	 * Both stay null until the dialog's callback runs; they are filled in the format
	 * StringUtil.getYYYYMMDD returns.
	 */
	private String start_date;
	private String end_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_card_order);

		HeaderUtil.setHeader(this, "back", "我的礼品卡", null);

		query_date = (EditText) findViewById(R.id.query_date);
		// The focus listener opens the picker on the first tap, and the click listener covers
		// later taps once the field already has focus.
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// The first text shown is today, with an unpadded month and a two-digit day; start_date
		// and end_date are not set from it.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL stops keyboard input, so only the dialog callback changes the text.
		query_date.setInputType(InputType.TYPE_NULL);

		query_confirm = (TextView) findViewById(R.id.query_confirm);
		query_confirm.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query_date:
			getDatePicker();
			break;
		case R.id.query_confirm:
			// If either date is missing, both are reset to today, so the query covers a single
			// day.
			if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
				start_date = DateUtil.getCurrentDate("yyyyMMdd");
				end_date = DateUtil.getCurrentDate("yyyyMMdd");
			}
			Intent intent = new Intent(this, GiftCardOrderResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("start_date", start_date);
			bundle.putString("end_date", end_date);
			intent.putExtras(bundle);

			startActivity(intent);
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view
	 * .View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}

	/**
	 * 日期区间选择弹窗
	 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, query_date);
		// The dialog is built once with today's date and reused on every later call.
		if (dpd == null) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this,
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear, int endDayOfMonth) {
							// DatePicker months count from 0, hence the +1: month index 0 is shown
							// as 1. The text shows start and end joined by 至.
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
