package com.netease.caipiao.common.context;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Activity生命周期追踪
 * 
 */
public class ActivityLifecycleTracker {
    Lottery application;

    public ActivityLifecycleTracker() {
        Context context = AppState.getInstance().getAppContext();
        // application stays null unless the app context is a Lottery, and start() then cannot
        // register.
        if (context != null && context instanceof Lottery) {
            application = (Lottery) AppState.getInstance().getAppContext();
        }
    }

    /**
     * registerActivityLifecycleCallbacks needs API 14.
     */
    @SuppressLint("NewApi")
    public void start() {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

}
