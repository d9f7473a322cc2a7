package com.netease.hearttouch.hthttpdns.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The HTTPDNS preferences (file "hthttpdns"): the cached answers and the server's URL.
 */
public class SpHelper {
    private static SpHelper sInstance;
    private final SharedPreferences mPrefs;

    private SpHelper(Context context) {
        mPrefs = context.getSharedPreferences("hthttpdns", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new SpHelper(context);
        }
    }

    public static SpHelper getInstance() {
        return sInstance;
    }

    /** Null when unset. */
    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            mPrefs.edit().remove(key).commit();
        } else {
            mPrefs.edit().putString(key, value).commit();
        }
    }
}
