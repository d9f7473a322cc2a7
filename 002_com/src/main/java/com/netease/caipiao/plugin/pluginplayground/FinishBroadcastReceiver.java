/*
 * Finishes the betting activity when a pay-success broadcast arrives. Calls to register and
 * unregister must be paired, because unregistering a receiver that was never registered throws.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.playground.IntentActions;

/**
 * 收到广播后关闭页面
 */
class FinishBroadcastReceiver extends BroadcastReceiver {

    final PlayGroundBettingActivity activity;

    FinishBroadcastReceiver(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the pay-success action finishes the activity, which is the only action register
        // adds to the filter.
        if (intent.getAction().equals(IntentActions.paySuccessAction)) {
            activity.finish();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentActions.paySuccessAction);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
