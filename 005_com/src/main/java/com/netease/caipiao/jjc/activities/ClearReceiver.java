/*
 * Broadcast receiver tied to a PrizeOptimizationActivity. When a payment-success broadcast
 * arrives, it clears the cached bet items for the gameEn named in the intent, empties the shared
 * match list in AppState and finishes the activity. Calls to register and unregister must be
 * paired on the same activity.
 */
package com.netease.caipiao.jjc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.context.AppState;

class ClearReceiver extends BroadcastReceiver {
    final PrizeOptimizationActivity activity;

    ClearReceiver(PrizeOptimizationActivity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.paySuccessAction);
        this.activity.registerReceiver(this, filter);
    }

    public void unregister() {
        this.activity.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationHelper.paySuccessAction)) {
            AwardDisplayUtil.removeCachedBetItems(intent.getStringExtra("gameEn"));
            // The list comes from the AppState singleton, so every reader of that shared list sees
            // it emptied, not only this screen.
            AppState.getInstance().getMatchInfos().clear();
            this.activity.finish();
        }

    }
}
