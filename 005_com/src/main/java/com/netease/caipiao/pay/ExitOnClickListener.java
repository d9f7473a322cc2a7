/*
 * Dialog button listener that finishes PayUnitedActivity whichever button was pressed, ignoring
 * both arguments.
 */
package com.netease.caipiao.pay;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final PayUnitedActivity activity;

    ExitOnClickListener(PayUnitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
