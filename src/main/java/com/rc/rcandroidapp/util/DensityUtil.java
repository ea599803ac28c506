package com.rc.rcandroidapp.util;

import android.content.Context;

/**
 * Unit conversion helper
 */
public class DensityUtil {

	/**
	 * dp to px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
