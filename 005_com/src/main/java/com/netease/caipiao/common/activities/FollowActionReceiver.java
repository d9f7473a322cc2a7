/*
 * Broadcast receiver for FollowActivity that reloads the order detail after an account refresh, a
 * successful login or a payment success, and calls ensureTitleView on the pay action. Calls to
 * register and unregister must be paired.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class FollowActionReceiver extends BroadcastReceiver {
    final FollowActivity activity;

    FollowActionReceiver(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An action matching none of the branches falls through and does nothing.
        if (NotificationHelper.refreshAccountAction.equals(action))
            activity.loadOrderDetail();
        else if (NotificationHelper.loggedInAction.equals(action)) {
            // A login broadcast without the isLoginSuccess extra counts as failed and reloads
            // nothing.
            boolean loginSuccess = intent.getBooleanExtra("isLoginSuccess", false);
            if (loginSuccess)
                activity.loadOrderDetail();
        } else if ("followActivity_PAY".equals(action)) {
            activity.ensureTitleView();
        } else if ("followActivity_continueBuy".equals(action)) {
            // nothing to do for this action here
        } else if (NotificationHelper.paySuccessAction.equals(action))
            activity.loadOrderDetail();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.refreshAccountAction);
        filter.addAction(NotificationHelper.loggedInAction);
        filter.addAction("followActivity_PAY");
        filter.addAction("followActivity_continueBuy");
        filter.addAction(NotificationHelper.paySuccessAction);
        // Each action added here has its own branch in onReceive.
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
