package com.rc.rcandroidapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rc.rcandroidapp.R;

/**
 * Input field drawn with a line under the text. With isPhone="true" it takes a phone number
 * (phone keyboard); blanks are left to the screens' own text watchers.
 */
public class UnderlineEditText extends EditText {

	private Paint linePaint;

	public UnderlineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineEditText);
		boolean isPhone = a.getBoolean(R.styleable.UnderlineEditText_isPhone, false);
		a.recycle();
		if (isPhone) {
			setInputType(InputType.TYPE_CLASS_PHONE);
		}
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// the line follows the hint colour and stays under the visible area when scrolled
		linePaint.setColor(getCurrentHintTextColor());
		float y = getHeight() - linePaint.getStrokeWidth() + getScrollY();
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
	}

}
