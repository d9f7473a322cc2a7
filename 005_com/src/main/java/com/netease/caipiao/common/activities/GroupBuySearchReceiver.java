/*
 * Broadcast receiver that reruns the group-buy search when the refresh action arrives. It reads
 * the search box and, only if the text is non-blank, resets the search state and searches again
 * with it. register has to run before unregister, because unregisterReceiver throws for a receiver
 * that is not registered.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.netease.caipiao.common.util.NotificationHelper;

class GroupBuySearchReceiver extends BroadcastReceiver {

    final GroupBuySearchActivity activity;

    GroupBuySearchReceiver(GroupBuySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (NotificationHelper.groupbuySearchRefreshAction.equals(action)) {
            // The text is trimmed first, so a box that holds only spaces counts as empty and
            // triggers nothing.
            String text = activity.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                activity.resetSearch();
                activity.search(false,false,text);
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.groupbuySearchRefreshAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
