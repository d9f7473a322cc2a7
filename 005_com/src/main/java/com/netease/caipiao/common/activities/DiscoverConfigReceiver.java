/*
 * Broadcast receiver bound to DiscoverActivity whose register and unregister calls must be paired.
 * It is registered for two actions, but only the discover action sets firstLoad and reloads the
 * items; the config-update action is received and ignored.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class DiscoverConfigReceiver extends BroadcastReceiver {
    final DiscoverActivity activity;

    DiscoverConfigReceiver(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.discoverAction.equals(action)) {
            activity.firstLoad = true;
            activity.loadItems();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");
        filter.addAction(NotificationHelper.discoverAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not registered, so call it
        // only after register.
        activity.unregisterReceiver(this);
    }
}
