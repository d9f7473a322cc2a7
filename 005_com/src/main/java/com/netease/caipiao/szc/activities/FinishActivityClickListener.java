/*
 * Dialog button handler that closes the owning BettingActivity with finish, whichever button of
 * the dialog was pressed.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final BettingActivity activity;

    FinishActivityClickListener(BettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
