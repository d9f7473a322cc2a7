/*
 * Dialog button handler that calls FollowActivity.requestStopFollow when clicked; the dialog and
 * button index passed in are not used.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class FollowDialogRetryListener implements DialogInterface.OnClickListener {
    final FollowActivity activity;

    FollowDialogRetryListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestStopFollow();
    }
}
