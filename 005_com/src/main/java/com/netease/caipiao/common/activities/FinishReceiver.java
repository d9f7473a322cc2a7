/*
 * Closes the share-order page when a payment-success broadcast arrives. register and unregister
 * bind the receiver to the activity, so they must be called as a pair over its lifecycle.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class FinishReceiver extends BroadcastReceiver {

    final ShareOrderDetailActivity activity;

    FinishReceiver(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is registered without a handler, so this runs on the main thread and finish
        // can be called directly.
        if (intent.getAction().equals(NotificationHelper.paySuccessAction)) {
            activity.finish();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.paySuccessAction);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
