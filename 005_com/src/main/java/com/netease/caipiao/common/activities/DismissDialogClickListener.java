/*
 * Click listener that dismisses the CustomAlertDialog passed in at construction; the
 * BetConfirmActivity it stores plays no part in onClick.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class DismissDialogClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    final CustomAlertDialog dialog;

    DismissDialogClickListener(BetConfirmActivity activity, CustomAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
