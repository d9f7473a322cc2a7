/*
 * Gates Android logging on the static logLevel. Errors are written at level 0 or above and info
 * only at 2 or above, so the default of 0 logs errors but not info, and a negative level silences
 * both.
 */
package com.netease.urs.util;

import android.util.Log;

public class LogUtil {
	public static int logLevel = 0;
	
	public static void error(String cls, String message) {
		if (logLevel >= 0)
			Log.e(cls, message);
	}
	
	public static void errorThrowable(String cls, String message, Throwable t) {
		if (logLevel >= 0)
			Log.e(cls, message, t);
	}
	
	public static void info(String cls, String message) {
		if (logLevel >= 2)
			Log.i(cls, message);
	}
	
}
