/*
 * Reloads the credits list after a successful login broadcast by asking the activity for the page
 * after pageIndex, with the current pageSize. register and unregister attach it to the activity
 * and detach it.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class CreditsLoginReceiver extends BroadcastReceiver {
    
    final CreditsActivity activity;
    
    CreditsLoginReceiver(CreditsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.loggedInAction.equals(action)) {
            // A missing isLoginSuccess extra counts as false.
            if (intent.getBooleanExtra("isLoginSuccess", false)) {
                // With pageIndex 0 and pageSize 20, this calls loadPage(1, 20).
                activity.loadPage(activity.pageIndex + 1, activity.pageSize);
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
