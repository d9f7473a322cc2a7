/*
 * Dialog button handler that calls requestWithdraw on the group order activity, whichever button
 * or dialog reported the click.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {

    final GroupOrderDetailActivity activity;

    ReloadDialogListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestWithdraw();
    }

}
