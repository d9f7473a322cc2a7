/*
 * Broadcast receiver bound to PayUnitedActivity that finishes it when the close-pay-united action
 * arrives. register adds only that action to the filter. unregister must follow a matching
 * register, because unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package com.netease.caipiao.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class PaymentReceiver extends BroadcastReceiver {

    final PayUnitedActivity activity;

    PaymentReceiver(PayUnitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String targetAction = intent.getAction();
        // The select-coupon action is skipped explicitly. Any action other than the close action
        // is also ignored.
        if (!"select_coupon_next_action_pay".equals(targetAction)) {
            if (targetAction.equals(NotificationHelper.closePayUnitedAction)) {
                activity.finish();
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.closePayUnitedAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
