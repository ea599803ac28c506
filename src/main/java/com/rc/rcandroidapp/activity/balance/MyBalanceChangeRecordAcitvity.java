/*
 * Collects a date range for the account detail query and passes it to
 * MyBalanceChangeRecordResultActivity. The date field cannot be typed into; focusing or tapping it
 * opens one shared DoubleDatePickerDialog. The dialog's callback writes both the display text and
 * the start_date and end_date fields. The confirm click sends those two fields as the "start_date"
 * and "end_date" extras.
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
 * 账户变更查询页
 */
public class MyBalanceChangeRecordAcitvity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private TextView chargequery_confirm;
	/** 选择时间日期控件 */
	private EditText chargequery_date;
	/**
	 * Both stay null until the picker returns a range; the field shows today's date from the
	 * start, but these do not.
	 */
	private String start_date;
	private String end_date;
	private DoubleDatePickerDialog dpd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mybalance_change_record);
		
		// 设置顶部
		HeaderUtil.setHeader(this, "back", "账户明细查询", null);
		// 查询按钮
		chargequery_confirm = (TextView) findViewById(R.id.chargequery_confirm);
		chargequery_confirm.setOnClickListener(this);
		// 日期表单
		chargequery_date = (EditText) findViewById(R.id.chargequery_date);
		// Focus covers the tap that first gives the field focus; the click listener covers later
		// taps while it already has focus.
		chargequery_date.setOnFocusChangeListener(this);
		chargequery_date.setOnClickListener(this);
		chargequery_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL keeps the soft keyboard from editing the text, so the field only ever shows
		// what onCreate or the picker wrote.
		chargequery_date.setInputType(InputType.TYPE_NULL);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
			case R.id.chargequery_date:
				getDatePicker();
			break;
			case R.id.chargequery_confirm: {
				// Without a picked range, both ends default to today in yyyyMMdd form, giving a
				// one-day query. The picker always sets both values together.
				if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
					start_date = DateUtil.getCurrentDate("yyyyMMdd");
					end_date = DateUtil.getCurrentDate("yyyyMMdd");
				}
	
				intent = new Intent(MyBalanceChangeRecordAcitvity.this, MyBalanceChangeRecordResultActivity.class);
				bundle = new Bundle();
				bundle.putString("start_date", start_date);
				bundle.putString("end_date", end_date);
	
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}
	
	/** 获取日期选择器 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, chargequery_date);
		// The dialog is built once, seeded with the date of the first opening, and reused on every
		// later opening.
		if (dpd == null) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
						DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
					// Picker months are zero-based, so one is added for display and storage; a
					// month value of 0 is shown and stored as 1.
					String textString = String.format("%d-%d-%d至%d-%d-%d", startYear, (startMonthOfYear + 1), startDayOfMonth, endYear, endMonthOfYear + 1,
							endDayOfMonth);
					chargequery_date.setText(textString);
					start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear + 1, startDayOfMonth);
					end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear + 1, endDayOfMonth);
	
				}
			}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH), // 传入天数
					false);
			dpd.show();
		} else {
			this.dpd.show();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}
}
