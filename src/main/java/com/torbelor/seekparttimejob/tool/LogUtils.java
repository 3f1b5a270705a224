/*
 * Thin wrappers over android.util.Log that keep the tag and pass any throwable on unchanged.
 */
package com.torbelor.seekparttimejob.tool;

import android.util.Log;

/**
 * 日志工具类: android.util.Log with the project's (tag, message[, throwable]) calls.
 */
public class LogUtils {

	public static void v(String tag, String msg) {
		// String.valueOf turns a null message into the text "null"; every method here does the
		// same before logging.
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
