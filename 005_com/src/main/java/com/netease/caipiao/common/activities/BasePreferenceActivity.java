/*
 * Base for settings screens. It applies a fixed preference theme with no title bar, logs the same
 * lifecycle analytics events as the other base activities, and applies the orientation preference
 * once at creation. It holds the default SharedPreferences and listens for changes only between
 * onStart and onStop, leaving onSharedPreferenceChanged empty for subclasses.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.SessionInfo;

public class BasePreferenceActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener{
    protected SharedPreferences preferences;
    protected String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getSimpleName());

        setTheme(R.style.PreferenceTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Fetched before super.onCreate, because applyOrientation and onStart both read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        super.onCreate(savedInstanceState);
        // A cache color hint of 0 lets the list draw over the theme background instead of a solid
        // cache color.
        getListView().setCacheColorHint(0);

        applyOrientation();

        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pl"));
    }
    
    /**
     * 创建埋点事件
     */
    protected SessionInfo buildAnalysisEvent(String type){
        return EventTracker.buildAnalysisEvent(type, getClass().getSimpleName(), getPageKey());
    }
    
    /**
     * No key by default; subclasses override it to tag their events.
     */
    protected String getPageKey(){
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pr"));
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pp"));
    }

    @Override
    protected void onDestroy() {
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pd"));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so change callbacks arrive only while the screen
        // is visible.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }
    
    protected void applyOrientation() {
        boolean isLandscape = preferences.getBoolean("setting_support_landscape", true);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        
    }
}
