/*
 * Dialog button handler that only calls the activity's updateTitle, the same call
 * StakeNumbersCallback makes when every returned stake number was parsed.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class ContinueBuyDialogListener implements
        DialogInterface.OnClickListener {

    final GroupOrderDetailActivity activity;

    ContinueBuyDialogListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTitle();
    }

}
