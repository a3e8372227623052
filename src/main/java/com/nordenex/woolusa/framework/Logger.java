package com.nordenex.woolusa.framework;

import android.util.Log;

/**
 * Writes caught exceptions to the Android log.
 */
public class Logger {
	public static void e(String tag, Exception ex) {
		// getMessage may be null; String.valueOf logs it as the text null.
		Log.e(tag, String.valueOf(ex.getMessage()), ex);
	}
}
