/*
 * Dialog cancel-button handler that resets the confirm activity's dialogShown flag.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetConfirmCancelListener implements DialogInterface.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmCancelListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.dialogShown = false;
    }
}
