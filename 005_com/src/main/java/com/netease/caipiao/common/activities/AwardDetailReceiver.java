/*
 * Refreshes the award-detail list header whenever the award-push setting broadcast arrives.
 * register and unregister both use the owning activity, so they should be called as a pair that
 * follows the activity's lifecycle.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class AwardDetailReceiver extends BroadcastReceiver {

    final AwardDetailListActivity activity;

    AwardDetailReceiver(AwardDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.setAwardPushAction.equals(action)) {
            // The receiver is registered without a handler, so this runs on the main thread and
            // may touch views directly.
            activity.updateHeader();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.setAwardPushAction);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
