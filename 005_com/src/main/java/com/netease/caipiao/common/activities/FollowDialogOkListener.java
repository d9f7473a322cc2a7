/*
 * Dialog button handler whose click cancels the order through FollowActivity.cancelOrder; the
 * clicked button index is not consulted.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class FollowDialogOkListener implements DialogInterface.OnClickListener {
    final FollowActivity activity;

    FollowDialogOkListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
