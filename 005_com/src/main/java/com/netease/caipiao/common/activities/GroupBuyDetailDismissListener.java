/*
 * Dialog button handler that closes the dialog it was clicked in; onClick never reads the stored
 * activity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class GroupBuyDetailDismissListener implements DialogInterface.OnClickListener {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailDismissListener(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
