// Stand-in for the push SDK's helper (com.common.push.util.PushUtil) as the push center service calls it.
package com.common.push.util;

import android.content.Context;
import android.content.Intent;

public class PushUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A push id is a non-empty run of letters, digits, '-' and '_'. */
    public static boolean isValidPushId(String pushId) {
        return pushId != null && pushId.matches("[A-Za-z0-9_\\-]+");
    }

    public static String loadPreference(Context context, String key, boolean multiProcess) {
        return PushPrefs.load(context, key);
    }

    public static void savePreference(Context context, String key, String value, boolean multiProcess) {
        PushPrefs.save(context, key, value);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        PushPrefs.startService(context, intent);
    }
}
