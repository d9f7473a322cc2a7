/*
 * Cancels the settings dialog only while it exists and is showing, so a click after dismissal does
 * nothing.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    DialogCancelClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.settingDialog != null && dialog.settingDialog.isShowing()) {
            dialog.settingDialog.cancel();
        }
    }
}
