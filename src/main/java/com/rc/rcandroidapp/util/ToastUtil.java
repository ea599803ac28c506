package com.rc.rcandroidapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper
 */
public class ToastUtil {

	// One toast is reused, so a new message replaces the one showing
	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
