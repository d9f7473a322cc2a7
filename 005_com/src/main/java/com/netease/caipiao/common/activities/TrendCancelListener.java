/*
 * Submits the trend-chart selection when its dialog is cancelled, for example by the back key.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class TrendCancelListener implements DialogInterface.OnCancelListener {

    final TrendChartsActivity activity;

    TrendCancelListener(TrendChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.submitSelection();
    }

}
