/*
 * Clears the shared cs50-visible flag in LotteryState whenever the dialog it listens to is
 * dismissed, however the dismissal happens.
 */
package com.netease.caipiao.common.cs50;

import android.content.DialogInterface;

import com.netease.caipiao.common.context.LotteryState;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final LotteryActivityManager manager;

    ActivityDismissListener(LotteryActivityManager m) {
        manager = m;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LotteryState.getInstance().setCs50Visible(false);
    }
}
