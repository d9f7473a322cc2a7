/*
 * Dismiss listener that clears the confirm activity's dialogShown flag however the dialog closes.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetConfirmDismissListener implements DialogInterface.OnDismissListener {
    final BetConfirmActivity activity;

    BetConfirmDismissListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.dialogShown = false;
    }
}
