/*
 * Broadcast receiver that maps three actions onto the group order activity. The pay action pays
 * only once groupOrder is loaded, the continue-buy action requests joining the group again, and a
 * pay-success notice reloads the order. register and unregister wrap the activity's
 * registerReceiver and unregisterReceiver calls.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

class GroupOrderDetailReceiver extends BroadcastReceiver {

    final GroupOrderDetailActivity activity;

    GroupOrderDetailReceiver(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("GroupOrderDetailActivity_PAY".equals(action)) {
            if (activity.groupOrder != null) {
                activity.payOrder();
            }
        } else if ("GroupOrderDetailActivity_continueBuy".equals(action)) {
            activity.requestJoinGroup();
        } else if (NotificationHelper.paySuccessAction.equals(action)) {
            activity.loadOrder();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("GroupOrderDetailActivity_PAY");
        // This is the string StakeNumbersCallback passes to handleUri when a session expires
        // during continue-buy.
        filter.addAction("GroupOrderDetailActivity_continueBuy");
        filter.addAction(NotificationHelper.paySuccessAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
