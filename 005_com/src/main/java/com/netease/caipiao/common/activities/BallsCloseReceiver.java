/*
 * Broadcast receiver tied to the balls-list activity. When a payment-success broadcast arrives, it
 * drops the saved period for the game named in the intent and closes the activity. register and
 * unregister must be called as a pair on that activity.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;

class BallsCloseReceiver extends BroadcastReceiver {
    final BallsListActivity activity;

    BallsCloseReceiver(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationHelper.paySuccessAction)) {
            // The "gameEn" extra picks which game's saved period is removed before the screen
            // closes.
            AwardDisplayUtil.removeSavedPeriod(intent.getStringExtra("gameEn"));
            activity.finish();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.paySuccessAction);
        activity.registerReceiver(this, filter);
    }

    /**
     * Android throws IllegalArgumentException if this runs for a receiver that is not registered,
     * so it must follow register.
     */
    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
