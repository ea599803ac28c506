package com.rc.rcandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a function tile (grid_func_btn): as high as it is wide, so the grid shows squares.
 */
public class SquareGrid extends LinearLayout {

	public SquareGrid(Context context) {
		super(context);
	}

	public SquareGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareGrid(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the column width given by the grid decides the height too
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
