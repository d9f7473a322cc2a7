/*
 * Routes three in-app broadcasts into the group-buy detail activity: nickname creation finished, a
 * pay request, and payment success. The first two lead to payIfLoggedIn and the last one closes
 * the screen. register() and unregister() tie the receiver to the activity, and it only gets
 * broadcasts from this app on API 33 and later.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.caipiao.common.util.NotificationHelper;

class GroupBuyDetailReceiver extends BroadcastReceiver {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailReceiver(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.createNicknameOkAction)) {
            // Payment resumes after nickname creation only when the activity has set
            // loginRequested. The flag is cleared after the payment attempt, so a later nickname
            // broadcast does not trigger a second payment.
            if (activity.loginRequested) {
                activity.payIfLoggedIn();
                activity.loginRequested = false;
            }
        } else if ("GroupBuyDetailActivity_PAY".equals(action)) {
            activity.payIfLoggedIn();
        } else if (NotificationHelper.paySuccessAction.equals(action)) {
            // After a successful payment the detail screen closes itself.
            activity.finish();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.createNicknameOkAction);
        intentFilter.addAction("GroupBuyDetailActivity_PAY");
        intentFilter.addAction(NotificationHelper.paySuccessAction);
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits delivery to this app; older versions
        // use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, intentFilter);
        }
    }
    
    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
