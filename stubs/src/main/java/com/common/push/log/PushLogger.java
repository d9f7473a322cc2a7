// Stand-in for the push SDK's error log (com.common.push.log.PushLogger): writes to the Android log.
package com.common.push.log;

import android.util.Log;

public class PushLogger {
    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
