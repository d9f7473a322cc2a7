/*
 * On click, dismisses the dialog, sets the manager's activityInfo user status to 1 and finishes
 * the context. The context must be an Activity for the cast to work.
 */
package com.netease.caipiao.common.cs50;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final LotteryActivityManager manager;
    final CustomAlertDialog dialog;
    final Context context;

    CancelDialogClickListener(LotteryActivityManager m, CustomAlertDialog d, Context cx) {
        manager = m;
        dialog = d;
        context = cx;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        manager.activityInfo.setUserStatus(1);
        ((Activity)context).finish();
    }
}
