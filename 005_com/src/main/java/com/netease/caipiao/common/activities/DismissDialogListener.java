/*
 * Dialog button handler that only dismisses the dialog reporting the click and makes no call on
 * the order-detail activity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final GroupOrderDetailActivity activity;

    DismissDialogListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
