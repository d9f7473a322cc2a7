/*
 * Recycles the dialog's guide bitmap once the dialog is dismissed, releasing its pixel memory; a
 * null bitmap is skipped.
 */
package com.netease.caipiao.szc.trendchart;

import android.content.DialogInterface;

class DismissRecycleListener implements DialogInterface.OnDismissListener {
    final TrendChartsViewDialog dialog;

    DismissRecycleListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.guideBitmap != null) {
            this.dialog.guideBitmap.recycle();
        }
    }
}
