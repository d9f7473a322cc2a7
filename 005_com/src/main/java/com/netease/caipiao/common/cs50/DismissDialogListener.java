/*
 * Button listener that only dismisses its dialog and leaves the screen beneath it open.
 */
package com.netease.caipiao.common.cs50;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class DismissDialogListener implements View.OnClickListener {

    final LotteryActivityManager manager;

    final CustomAlertDialog dialog;

    DismissDialogListener(LotteryActivityManager manager, CustomAlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
