/*
 * Click handler that closes the CustomAlertDialog it was built with and has no other effect on the
 * activity or its bet state.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class DismissAlertClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final CustomAlertDialog dialog;

    DismissAlertClickListener(BettingActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
