/*
 * Dialog button handler that finishes the PrizeOptimizationActivity whichever button was pressed,
 * ignoring both the dialog and the button index.
 */
package com.netease.caipiao.jjc.activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {


    final PrizeOptimizationActivity activity;

    ExitDialogListener(PrizeOptimizationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
