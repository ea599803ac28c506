/*
 * Sends messages to android.util.Log at info, debug or error level under one fixed tag, checking
 * one static switch on every call.
 */
package com.dralero.mpos.util;

import android.util.Log;

/**
 * Log output of the reader classes, off until setLogDebug(true).
 */
public class Logger {
	private static final String TAG = "mpos";
	/**
	 * Static, so one setting applies to every caller in the process.
	 */
	private static boolean logDebug = false;

	public static void setLogDebug(boolean debug) {
		logDebug = debug;
	}

	public static void i(String msg) {
		if (logDebug)
			Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (logDebug)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (logDebug)
			Log.e(TAG, msg);
	}
}
