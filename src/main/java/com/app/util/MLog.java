/*
 * Thin wrappers over android.util.Log that drop every message unless the static debug flag, false
 * by default, has been set to true.
 */
package com.app.util;

import android.util.Log;

/**
 * Logging that is written only when debug logging is on.
 */
public class MLog {
	public static boolean debug = false;

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (debug) {
			Log.e(tag, msg);
		}
	}
}
