/*
 * Base screen for settings pages. It has no title bar, uses the preference theme, and applies the
 * same "setting_support_landscape" rule as BaseActivity (true gives user orientation, false locks
 * portrait). It registers itself as a shared-preference listener in onStart and unregisters in
 * onStop, so change callbacks arrive only while the screen is visible. The callback is empty here
 * for subclasses to override.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;

import com.netease.caipiao.R;

public class BasePreferenceActivity extends PreferenceActivity implements
        OnSharedPreferenceChangeListener {

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and the no-title feature must be set before super.onCreate installs the content.
        setTheme(R.style.PreferenceTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        // A zero cache colour hint stops the list from drawing a solid colour while scrolling, so
        // the themed background shows through.
        getListView().setCacheColorHint(0);
        boolean supportLandscape = preferences.getBoolean(
                "setting_support_landscape", true);
        if (supportLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the listener is never left registered after the
        // screen is hidden.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

}
