/*
 * Dialog button handler that calls GestureActivity.openLogin on click, for whichever button of the
 * dialog it is attached to.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class GestureDialogClickListener implements DialogInterface.OnClickListener {
    final GestureActivity activity;

    GestureDialogClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openLogin();
    }
}
