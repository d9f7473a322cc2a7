/*
 * Thin wrapper over the context's default SharedPreferences. Reads pass their default straight
 * through; writes commit synchronously.
 */
package com.netease.plugin.sportlive.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore  {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defStr) {
        return prefs.getBoolean(key, defStr);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Writes are synchronized on this store and commit before returning, so the value is persisted
     * when the call ends.
     */
    public synchronized void putInt(String name, int value) {
        prefs.edit().putInt(name, value).commit();
    }

    public synchronized void putBoolean(String name, boolean value) {
        prefs.edit().putBoolean(name, value).commit();
    }
}
