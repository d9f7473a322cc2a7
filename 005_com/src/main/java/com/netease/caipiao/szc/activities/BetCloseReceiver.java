/*
 * Finishes the owning BettingActivity when a broadcast with NotificationHelper.missBetAction or
 * closeBettingAction arrives. Nothing is received until registerCloseReceiver subscribes this
 * instance through the activity's own registerReceiver.
 */
package com.netease.caipiao.szc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class BetCloseReceiver extends BroadcastReceiver {
    
    final BettingActivity activity;
    
    BetCloseReceiver(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both recognised actions have the same result and any other action is ignored; the
        // constant is the receiver of equals, so a null action falls through without error.
        if (NotificationHelper.missBetAction.equals(action)) {
            activity.finish();
        } else if (NotificationHelper.closeBettingAction.equals(action)) {
            activity.finish();
        }
    }

    public void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.missBetAction);
        filter.addAction(NotificationHelper.closeBettingAction);
        activity.registerReceiver(this, filter);
    }

}
