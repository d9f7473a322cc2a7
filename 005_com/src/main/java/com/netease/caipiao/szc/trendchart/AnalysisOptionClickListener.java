/*
 * Keeps the two analysis option buttons of the settings dialog mutually exclusive: a click on a
 * view tagged 0 checks the first and unchecks the second, and tag 1 does the reverse.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class AnalysisOptionClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    AnalysisOptionClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, and tags other than 0 or 1, leave both buttons as they
        // are.
        if (v.getTag() instanceof Integer) {
            switch ((Integer) v.getTag()) {
                case 0:
                    dialog.analysisButtons[0].setChecked(true);
                    dialog.analysisButtons[1].setChecked(false);
                    break;
                case 1:
                    dialog.analysisButtons[0].setChecked(false);
                    dialog.analysisButtons[1].setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
