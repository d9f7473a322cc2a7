/*
 * Broadcast receiver tied to one BetConfirmActivity that reacts to three actions. A
 * payment-success action drops the cached bet items for the game named in the intent, clears the
 * shared match list and closes the activity. A pay action calls handlePay. A match-change action
 * rebinds the sports bet item. register and unregister must be paired with the activity's
 * lifecycle, since the receiver only gets broadcasts between the two calls.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;

class BetConfirmReceiver extends BroadcastReceiver{

    final BetConfirmActivity activity;

    BetConfirmReceiver(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationHelper.paySuccessAction)) {
            AwardDisplayUtil.removeCachedBetItems(intent.getStringExtra("gameEn"));
            AppState.getInstance().getMatchInfos().clear();
            activity.finish();
        }else if ("BetConfirmActivity_PAY".equals(action)) {
            activity.handlePay();
        } else if (NotificationHelper.matchesChangedAction.equals(action)) {
            // The sports item is rebound only when one exists and checkChosenMatch returns true
            // for it.
            if (activity.sportsBetItem != null && activity.sportsBetItem.checkChosenMatch()) {
                activity.bindSportsItem(activity.sportsBetItem);
            }
        }
    }

    public void register(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.paySuccessAction);
        filter.addAction("BetConfirmActivity_PAY");
        filter.addAction(NotificationHelper.matchesChangedAction);
        // From API 33 the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to this receiver; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    public void unregister(){
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // this must follow a matching register call.
        activity.unregisterReceiver(this);
    }
}
