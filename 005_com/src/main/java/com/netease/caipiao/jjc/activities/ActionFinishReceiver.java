/*
 * Closes a GuessChampionActivity once a payment succeeds. The activity registers this receiver
 * with a filter holding only the pay-success action, and onReceive finishes the activity when that
 * action arrives. Register and unregister calls have to be paired, because the receiver is bound
 * to the activity's context.
 */
package com.netease.caipiao.jjc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.NotificationHelper;

/**
 * Finishes the owning GuessChampionActivity when a pay-success broadcast arrives while it is
 * registered.
 */
class ActionFinishReceiver extends BroadcastReceiver {
    final GuessChampionActivity activity;

    ActionFinishReceiver(GuessChampionActivity guessChampionActivity) {
        this.activity = guessChampionActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationHelper.paySuccessAction)) {
            this.activity.finish();
        }
    }

    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.paySuccessAction);
        this.activity.registerReceiver(this, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException when this receiver is not currently registered, so
     * call this only after registerActionReceiver.
     */
    public void unregisterActionReceiver() {
        this.activity.unregisterReceiver(this);
    }
}
