/*
 * Listens for in-app broadcasts that ask the group-buy list screen to refresh, and restarts the
 * pull-to-refresh on the tab that ensureTitleView() picks. The activity must call register()
 * before anything arrives and unregister() when it is done, because the receiver is bound to that
 * activity's context.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.caipiao.common.util.NotificationHelper;

class GroupBuyActivityReceiver extends BroadcastReceiver {

    final GroupBuyActivity activity;

    GroupBuyActivityReceiver(GroupBuyActivity groupBuyActivity) {
        this.activity = groupBuyActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(NotificationHelper.refreshGroupListAction) || NotificationHelper.refreshGroupBuyAction.equals(action)) {
            // The value returned by ensureTitleView() is used as an index into refreshViews, so it
            // must be a valid tab index.
            activity.refreshViews[activity.ensureTitleView()].startRefresh();
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.refreshGroupListAction);
        intentFilter.addAction(NotificationHelper.refreshGroupBuyAction);
        intentFilter.addAction(NotificationHelper.groupbuySwitchGameEnAction);
        // From API 33 (TIRAMISU) the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps
        // out; older versions use the two-argument overload, which takes no such flag.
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
