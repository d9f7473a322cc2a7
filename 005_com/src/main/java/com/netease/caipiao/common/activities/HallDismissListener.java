/*
 * Clears the shared LotteryState lucky-buy visibility flag when the attached dialog is dismissed,
 * undoing the flag set when the prompt dialog is shown.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.context.LotteryState;

class HallDismissListener implements DialogInterface.OnDismissListener {

    final HallNewActivity activity;

    HallDismissListener(HallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LotteryState.getInstance().setLuckyBuyVisible(false);
    }

}
