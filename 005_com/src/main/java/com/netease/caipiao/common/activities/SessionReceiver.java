/*
 * Broadcast receiver for session events on the group order screen. A logged-in notice reloads the
 * order, and a nickname-created notice resumes payment only when loginFromPay is set. register and
 * unregister wrap the activity's receiver registration.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class SessionReceiver extends BroadcastReceiver {

    final GroupOrderDetailActivity activity;

    SessionReceiver(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (NotificationHelper.createNicknameOkAction.equals(action)) {
            if (activity.loginFromPay) {
                activity.payIfLoggedIn();
                // The flag is cleared after paying, so a later nickname notice does not start
                // another payment.
                activity.loginFromPay = false;
            }
        } else if (NotificationHelper.loggedInAction.equals(action)) {
            activity.loadOrder();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.createNicknameOkAction);
        filter.addAction(NotificationHelper.loggedInAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
