/*
 * Button listener for message dialogs that closes the dialog and then finishes the screen it was
 * shown on.
 */
package com.netease.caipiao.common.cs50;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class DismissAndFinishListener implements View.OnClickListener {

    final LotteryActivityManager manager;

    final CustomAlertDialog dialog;

    final Context context;

    DismissAndFinishListener(LotteryActivityManager manager, CustomAlertDialog dialog, Context context) {
        this.manager = manager;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the stored context to be an Activity; any other Context throws
        // ClassCastException after the dialog is dismissed.
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
