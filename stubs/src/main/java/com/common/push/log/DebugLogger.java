// Stand-in for the push SDK's debug log (com.common.push.log.DebugLogger): writes to the Android log.
package com.common.push.log;

import android.util.Log;

public class DebugLogger {
    public static void log(String tag, String message) {
        Log.d(tag == null || tag.length() == 0 ? "push" : tag, String.valueOf(message));
    }

    public static void trace(String tag, String message) {
        Log.v(tag == null || tag.length() == 0 ? "push" : tag, String.valueOf(message));
    }
}
