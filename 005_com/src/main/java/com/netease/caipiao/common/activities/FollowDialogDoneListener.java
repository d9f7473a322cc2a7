/*
 * Dialog button handler that makes FollowActivity go on with continueBet, the same step taken when
 * every stake number parsed.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class FollowDialogDoneListener implements DialogInterface.OnClickListener {
    final FollowActivity activity;

    FollowDialogDoneListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.continueBet();
    }
}
