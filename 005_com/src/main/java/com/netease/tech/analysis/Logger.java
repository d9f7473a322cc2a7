package com.netease.tech.analysis;

import android.util.Log;

/**
 * Log output of the analysis module, one method a level.
 */
class Logger {

    static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
