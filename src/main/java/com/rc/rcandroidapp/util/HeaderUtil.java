/*
 * Fills a screen's title bar, found by R.id.relativelayoutHead in an activity or in a fragment's
 * view, through three slots: left, middle and right. For each slot, null clears it, an Integer
 * resource id shows an image, and a String shows text. On the left, the string "back" instead
 * shows a back arrow that finishes the activity. The bar is kept in a static field that every
 * helper reads, so setHeader must run for the current screen before any other helper.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

public class HeaderUtil {

	/**
	 * The bar found by the most recent setHeader call, shared by all callers; it stays null until
	 * setHeader first runs.
	 */
	private static View header;

	/**
	 * An argument that is not null, an Integer or a String leaves its slot unchanged.
	 */
	public static void setHeader(final Activity act, Object left,
			Object middle, Object right) {
		header = act.findViewById(R.id.relativelayoutHead);

		if (left == null) {
			clearLeft();
		} else if (left instanceof Integer) {
			// Going through String.valueOf and parseInt gives the same int as the boxed Integer.
			setLeftImg(Integer.parseInt(String.valueOf(left)));
		} else if (left instanceof String) {
			String code = String.valueOf(left);
			if ("back".equals(code)) {
				setBack(act);
			} else {
				setLeftTxt(code);
			}
		}

		if (middle == null) {
			clearMiddle();
		} else if (middle instanceof Integer) {
			setMiddleImg(Integer.parseInt(String.valueOf(middle)));
		} else if (middle instanceof String) {
			setMiddleTtile(String.valueOf(middle));
		}

		if (right == null) {
			clearRight();
		} else if (right instanceof Integer) {
			setRightImg(Integer.parseInt(String.valueOf(right)));
		} else if (right instanceof String) {
			setRightTxt(String.valueOf(right));
		}
	}

	/**
	 * Uses the same per-slot dispatch, but the bar is looked up inside frag, a fragment's root
	 * view; act is used only by setBack to finish().
	 */
	public static void setHeader(final Activity act, View frag, Object left,
			Object middle, Object right) {
		header = frag.findViewById(R.id.relativelayoutHead);

		if (left == null) {
			clearLeft();
		} else if (left instanceof Integer) {
			setLeftImg(Integer.parseInt(String.valueOf(left)));
		} else if (left instanceof String) {
			String code = String.valueOf(left);
			if ("back".equals(code)) {
				setBack(act);
			} else {
				setLeftTxt(code);
			}
		}

		if (middle == null) {
			clearMiddle();
		} else if (middle instanceof Integer) {
			setMiddleImg(Integer.parseInt(String.valueOf(middle)));
		} else if (middle instanceof String) {
			setMiddleTtile(String.valueOf(middle));
		}

		if (right == null) {
			clearRight();
		} else if (right instanceof Integer) {
			setRightImg(Integer.parseInt(String.valueOf(right)));
		} else if (right instanceof String) {
			setRightTxt(String.valueOf(right));
		}
	}

	/**
	 * setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
	 * a drawable only within the bounds it already has.
	 */
	public static void setBack(final Activity act) {
		TextView back = (TextView) header.findViewById(R.id.head_left);
		Drawable drawable = header.getResources().getDrawable(
				R.drawable.back_btn_selector);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		back.setCompoundDrawables(drawable, null, null, null);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
		back.setText("返回");
	}

	public static void setLeftTxt(String leftTitle) {
		TextView left = (TextView) header.findViewById(R.id.head_left);
		// Dropping compound drawables removes a back arrow left by setBack, but its finish() click
		// listener stays attached.
		left.setCompoundDrawables(null, null, null, null);
		left.setText(leftTitle);

	}

	/**
	 * The image goes on the view background, not as a compound drawable, so the text is blanked to
	 * leave only the image.
	 */
	public static void setLeftImg(int dra) {
		TextView left = (TextView) header.findViewById(R.id.head_left);
		left.setText("");
		left.setBackgroundResource(dra);
	}

	public static void setMiddleTtile(String middleTitle) {
		TextView title = (TextView) header.findViewById(R.id.head_middel);
		title.setText(middleTitle);
	}

	public static void setMiddleImg(int dra) {
		TextView title = (TextView) header.findViewById(R.id.head_middel);
		title.setText("");
		title.setBackgroundResource(dra);
	}

	public static void setRightTxt(String rightTitle) {
		TextView right = (TextView) header.findViewById(R.id.head_right);
		// Resource 0 removes a background image set by setRightImg before the text is shown.
		right.setBackgroundResource(0);
		right.setText(rightTitle);
	}

	public static void setRightImg(int dra) {
		TextView right = (TextView) header.findViewById(R.id.head_right);
		right.setText("");
		right.setBackgroundResource(dra);
	}

	/**
	 * Clears the text and the back arrow; a background image from setLeftImg remains.
	 */
	public static void clearLeft() {
		TextView left = (TextView) header.findViewById(R.id.head_left);
		left.setCompoundDrawables(null, null, null, null);
		left.setText("");
	}

	public static void clearMiddle() {
		TextView title = (TextView) header.findViewById(R.id.head_middel);
		title.setText("");
	}

	public static void clearRight() {
		TextView right = (TextView) header.findViewById(R.id.head_right);
		right.setBackgroundResource(0);
		right.setText("");
	}

	/**
	 * Replaces any earlier listener, including the finish() listener installed by setBack.
	 */
	public static void setLeftOnClick(View.OnClickListener onClick) {
		TextView left = (TextView) header.findViewById(R.id.head_left);
		left.setOnClickListener(onClick);
	}

	public static void setRightOnClick(View.OnClickListener onClick) {
		TextView right = (TextView) header.findViewById(R.id.head_right);
		right.setOnClickListener(onClick);
	}

	public static void setHeaderColor(int color) {
		header.setBackgroundColor(color);
	}

}
