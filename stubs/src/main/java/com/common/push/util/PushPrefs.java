// Stand-in for the push SDK's preference store, shared by PushUtil and PushUtils. The SDK's flag
// (the multi-process store) makes no difference here: there is one store.
package com.common.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class PushPrefs {
    static final String FILE = "ntes_tech_push";

    static String load(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** Hands an intent to this package's push service. */
    static void startService(Context context, Intent intent) {
        Intent target = new Intent(intent);
        target.setPackage(context.getPackageName());
        context.startService(target);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
