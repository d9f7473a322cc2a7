/*
 * While registered, listens for the logged-in broadcast. Every such broadcast hides the logging-in
 * state, and the activity finishes only when isLoginSuccess is true. register and unregister must
 * be paired on the same activity, because unregistering a receiver that is not registered throws.
 */
package com.netease.caipiao.common.cs50;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class LoginStatusReceiver extends BroadcastReceiver {
    final CS50LoginActivity activity;

    LoginStatusReceiver(CS50LoginActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.loggedInAction.equals(action)) {
            activity.hideLoggingIn();
            // A missing extra counts as failure, so the login screen stays open.
            if (intent.getBooleanExtra("isLoginSuccess", false)) {
                activity.finish();
            }
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.loggedInAction);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
