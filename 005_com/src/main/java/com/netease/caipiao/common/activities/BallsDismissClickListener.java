/*
 * Click handler for a button inside a custom alert dialog. Pressing the button closes the dialog
 * it was built with.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class BallsDismissClickListener implements View.OnClickListener {
    final BallsListActivity activity;
    final CustomAlertDialog dialog;

    BallsDismissClickListener(BallsListActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
