/*
 * Lets the user pick a transfer date range and opens BTransferRecordResultActivity to show it. The
 * DoubleDatePickerDialog callback shows the range in the date box and stores both ends as yyyyMMdd
 * strings. The confirm button sends those two strings as intent extras. If either end has not been
 * picked, both default to today. No request is sent from this screen.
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
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.Calendar;

/**
 * @desc 转账明细查询
 */
public class BTransferRecordAcitvity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private TextView chargequery_confirm;
	/**
	 * Created the first time the picker is needed and reused after that.
	 */
	private DoubleDatePickerDialog dpd;
	/**
	 * Both dates stay null until a range is picked. onClick checks for this before starting the
	 * result screen.
	 */
	private String start_date;
	private String end_date;
	private EditText query_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqrecharge_record);
		HeaderUtil.setHeader(this, "back", "转账明细查询", null);
		query_date = (EditText) findViewById(R.id.query_date);
		chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
		chargequery_confirm.setOnClickListener(this);

		query_date = (EditText) findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// This text is for display only, and its month is not zero-padded. The dates that are sent
		// come from the fields, not from this text.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL turns off text entry, so the box changes only through the picker.
		query_date.setInputType(InputType.TYPE_NULL);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chargequery_confirm:
			// If either end is missing, both are reset to today, so a half-set range is never
			// sent. With no pick at all, both extras hold today's yyyyMMdd.
			if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
				start_date = DateUtil.getCurrentDate("yyyyMMdd");
				end_date = DateUtil.getCurrentDate("yyyyMMdd");
			}
			Intent intent = new Intent(this, BTransferRecordResultActivity.class);
			Bundle bundle = new Bundle();
			// These keys must match the ones BTransferRecordResultActivity reads from its extras.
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
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}

	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, query_date);
		if (dpd == null) {
			Calendar c = Calendar.getInstance();

			dpd = new DoubleDatePickerDialog(this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
								DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
							// Shows both ends joined by "至", adding 1 to each month because the
							// picker's months are zero-based.
							String textString = String.format("%d-%d-%d至%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth,
									endYear, endMonthOfYear + 1, endDayOfMonth);
							query_date.setText(textString);
							// Picking only stores the range. The query starts when the confirm
							// button is tapped.
							start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear + 1, startDayOfMonth);
							end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear + 1, endDayOfMonth);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		} else {
			dpd.show();
		}
	}
}
