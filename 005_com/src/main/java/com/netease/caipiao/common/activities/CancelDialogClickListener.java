/*
 * View click listener that dismisses the CustomAlertDialog it was built with; the
 * BetConfirmActivity it also holds plays no part in onClick.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class CancelDialogClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    final CustomAlertDialog dialog;

    CancelDialogClickListener(BetConfirmActivity activity, CustomAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
