/*
 * Runs when the settings dialog is confirmed. It closes the dialog and reads the checked option
 * buttons into the dialog's maxPeriod, linkedLine, missNumberEnabled and analysisEnabled fields.
 * It then commits these and the period order under keys prefixed by the lottery type, and redraws
 * the trend with the new values.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

/**
 * Reads the chosen options, stores them in the preferences and redraws the trend chart.
 */
class SettingsConfirmClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    SettingsConfirmClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the dialog exists and is showing, so a second confirm after
        // cancel neither stores nor redraws.
        if (dialog.settingDialog != null && dialog.settingDialog.isShowing()) {
            dialog.settingDialog.cancel();
            // A group is skipped when its button array is null. When no button in a group is
            // checked, its field keeps the prior value, which is then saved unchanged.
            if (dialog.periodButtons != null) {
                if (dialog.periodButtons[0].isChecked()) {
                    dialog.maxPeriod = 30;
                } else if (dialog.periodButtons[1].isChecked()) {
                    dialog.maxPeriod = 50;
                } else if (dialog.periodButtons[2].isChecked()) {
                    dialog.maxPeriod = 100;
                } else if (dialog.periodButtons[3].isChecked()) {
                    dialog.maxPeriod = 200;
                }
            }
            if (dialog.lineButtons != null) {
                if (dialog.lineButtons[0].isChecked()) {
                    dialog.linkedLine = true;
                } else if (dialog.lineButtons[1].isChecked()) {
                    dialog.linkedLine = false;
                }
            }
            if (dialog.missNumberButtons != null) {
                if (dialog.missNumberButtons[0].isChecked()) {
                    dialog.missNumberEnabled = true;
                } else if (dialog.missNumberButtons[1].isChecked()) {
                    dialog.missNumberEnabled = false;
                }
            }
            if (dialog.analysisButtons != null) {
                if (dialog.analysisButtons[0].isChecked()) {
                    dialog.analysisEnabled = true;
                } else if (dialog.analysisButtons[1].isChecked()) {
                    dialog.analysisEnabled = false;
                }
            }
            if (dialog.orderButtons != null) {
                int i = 0;
                // Order 1 is stored only when the second button alone is checked; every other
                // state, including both or neither checked, stores 0.
                if (!dialog.orderButtons[0].isChecked() && dialog.orderButtons[1].isChecked()) {
                    i = 1;
                }
                // The period order has its own key, "trend_period_order_" followed by the lottery
                // type, and is committed separately from the other settings.
                dialog.prefs.edit().putInt("trend_period_order_" + dialog.lotteryType, i).commit();
            }

            // Each key starts with the lottery type, followed for example by "_maxPeriod", so each
            // lottery keeps its own settings; commit writes them synchronously.
            dialog.prefs.edit().putInt(dialog.lotteryType + "_maxPeriod", dialog.maxPeriod)
                    .putBoolean(dialog.lotteryType + "_Analysis", dialog.analysisEnabled)
                    .putBoolean(dialog.lotteryType + "_MissNumber", dialog.missNumberEnabled)
                    .putBoolean(dialog.lotteryType + "_LinkedLine", dialog.linkedLine)
                    .commit();
            // The redraw uses the values just set together with the dialog's existing graph list
            // and hot/cold value.
            dialog.strategy.drawTrend(dialog.graphInfoList, dialog.hotCold, dialog.linkedLine,
                    dialog.maxPeriod, dialog.analysisEnabled, dialog.missNumberEnabled);
        }
    }
}
