/*
 * Dialog cancel-button handler that only clears the activity's dialogShown flag.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BallsCancelClickListener implements DialogInterface.OnClickListener {
    final BallsListActivity activity;

    BallsCancelClickListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.dialogShown = false;
    }
}
