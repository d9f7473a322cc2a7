/*
 * Listens for the app's logged-in broadcast while the login screen has it registered. Every such
 * broadcast hides the progress view. On success it marks the login done, finishes the activity and
 * opens the back URI. The open is delayed by 500 ms through LoginRedirectRunnable when that URI
 * starts with "http".
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.caipiao.common.util.NotificationHelper;

class LoginReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginReceiver(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.loggedInAction.equals(action)) {
            activity.hideProgress();
            // The extra defaults to false, so a broadcast without it only hides the progress view.
            boolean isSuccess = intent.getBooleanExtra("isLoginSuccess", false);
            if (isSuccess) {
                activity.loginSucceeded = true;
                activity.finish();
                // For "http" back URIs the open is deferred 500 ms on accountInput's queue; any
                // other value, including null, opens at once.
                if (activity.backUri != null && activity.backUri.startsWith("http")) {
                    activity.accountInput.postDelayed(new LoginRedirectRunnable(this), 500);
                } else {
                    activity.openBackUri();
                }
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.loggedInAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    /**
     * Must follow register, because unregisterReceiver throws for a receiver that is not
     * registered.
     */
    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
