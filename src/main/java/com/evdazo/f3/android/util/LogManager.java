/*
 * Static wrappers over android.util.Log: calls without a tag use F3, calls with a class use its
 * simple name, and push-channel lines go under F3-push.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

/** The app's log, on android.util.Log. */
public class LogManager {

	private static final String TAG = "F3";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}

	public static void e(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), msg);
	}

	public static void logSysInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logEx(Exception e) {
		// The exception itself is passed, so its stack trace is logged along with its text.
		Log.e(TAG, e.toString(), e);
	}

	public static void logPushForGeiTui(String msg) {
		Log.d(TAG + "-push", msg);
	}
}
