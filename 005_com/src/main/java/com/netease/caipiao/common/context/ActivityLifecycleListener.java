package com.netease.caipiao.common.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.caipiao.common.activities.SplashActivity;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.util.ActivityPath;

/**
 * 生命周期监听器
 * 
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecycleTracker tracker;

    ActivityLifecycleListener(ActivityLifecycleTracker t) {
        tracker = t;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.application.onActivityPaused(activity);
        // Pauses of SplashActivity leave the gesture-password time unchanged.
        if (!(activity instanceof SplashActivity)) {
            GesturePasswordManager.getInstance().recordTime();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityPath.getInstance().recordActivity(activity);
        tracker.application.onActivityResumed(activity);
        // The most recently resumed activity becomes AppState's context.
        AppState.getInstance().setContext(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with onActivityStopped, activityCount holds the number of started but not yet
        // stopped activities.
        Lottery.activityCount.addAndGet(1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Lottery.activityCount.decrementAndGet();
        // Runs after the decrement, so checkBackground sees the count without this activity.
        tracker.application.checkBackground();
    }

}
