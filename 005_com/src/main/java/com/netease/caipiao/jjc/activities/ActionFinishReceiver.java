package com.netease.caipiao.jjc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.AppConstants;

/**
 * Finishes the owning GuessChampionActivity when an ACTION_FINISH broadcast arrives while it is
 * registered.
 */
class ActionFinishReceiver extends BroadcastReceiver {
    final GuessChampionActivity activity;

    ActionFinishReceiver(GuessChampionActivity guessChampionActivity) {
        this.activity = guessChampionActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.ACTION_FINISH)) {
            this.activity.finish();
        }
    }

    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_FINISH);
        this.activity.registerReceiver(this, intentFilter);
    }

    /**
     * Pair with registerActionReceiver; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void unregisterActionReceiver() {
        this.activity.unregisterReceiver(this);
    }
}
