/*
 * On click, sends ac_order.html through a new ActivityRequest whose reply goes to
 * EpayResultListener, with error toasts turned off. It then dismisses the dialog without waiting
 * for that reply.
 */
package com.netease.caipiao.common.cs50;

import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;

class ActivityStartClickListener implements View.OnClickListener {
    final LotteryActivityManager manager;
    final Context context;
    final CustomAlertDialog dialog;

    ActivityStartClickListener(LotteryActivityManager m, Context cx, CustomAlertDialog d) {
        manager = m;
        context = cx;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        ActivityRequest request = new ActivityRequest();
        request.setListener(new EpayResultListener(this));
        request.setShowErrorToast(false);
        request.requestOrder();
        dialog.dismiss();
    }
}
