/*
 * Click handler that simply dismisses the CustomAlertDialog passed to its constructor, leaving the
 * betting activity's state as it was.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final CustomAlertDialog dialog;

    DismissDialogClickListener(BettingActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
