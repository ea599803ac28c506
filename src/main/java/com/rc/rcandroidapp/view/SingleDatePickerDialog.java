package com.rc.rcandroidapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.rc.rcandroidapp.R;

/**
 * Dialog with one date picker, the single-day form of DoubleDatePickerDialog. The listener gets
 * the date when the user confirms (month 0-based).
 */
public class SingleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
	}

	private final DatePicker mDatePicker_start;
	private final OnDateSetListener mCallBack;

	/**
	 * @param theme 0 for the default dialog theme
	 * @param calendarViewShown whether the picker also shows a calendar beside the spinners
	 */
	public SingleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth, boolean calendarViewShown) {
		super(context, theme);
		mCallBack = callBack;

		setButton(BUTTON_POSITIVE, "确 定", this);
		setButton(BUTTON_NEGATIVE, "取 消", this);

		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog_single, null);
		setView(view);
		mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
		mDatePicker_start.init(year, monthOfYear, dayOfMonth, null);
		mDatePicker_start.setCalendarViewShown(calendarViewShown);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			// take a value still being typed into the picker field
			mDatePicker_start.clearFocus();
			mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
					mDatePicker_start.getDayOfMonth());
		}
	}

}
