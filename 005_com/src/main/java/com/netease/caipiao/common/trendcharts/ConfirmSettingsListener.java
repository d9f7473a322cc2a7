/*
 * Applies the settings dialog, but only while it is showing: it cancels the dialog, copies each
 * toggle group's checked choice into the owner's display fields, saves those fields to preferences
 * and redraws the chart with them.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class ConfirmSettingsListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.settingDialog != null && dialog.settingDialog.isShowing()) {
			dialog.settingDialog.cancel();
			// A null array, or a group with no checked button, keeps the field's previous value;
			// the period toggles map in order to 30, 50 or 100 periods.
			if (dialog.periodButtons != null) {
				if (dialog.periodButtons[0].isChecked())
					dialog.maxPeriod = 30;
				else if (dialog.periodButtons[1].isChecked())
					dialog.maxPeriod = 50;
				else if (dialog.periodButtons[2].isChecked())
					dialog.maxPeriod = 100;
			}
			if (dialog.lineButtons != null) {
				if (dialog.lineButtons[0].isChecked())
					dialog.showLines = true;
				else if (dialog.lineButtons[1].isChecked())
					dialog.showLines = false;
			}
			if (dialog.missButtons != null) {
				if (dialog.missButtons[0].isChecked())
					dialog.showMissNumber = true;
				else if (dialog.missButtons[1].isChecked())
					dialog.showMissNumber = false;
			}

			if (dialog.analysisButtons != null) {
				if (dialog.analysisButtons[0].isChecked())
					dialog.showAnalysis = true;
				else if (dialog.analysisButtons[1].isChecked())
					dialog.showAnalysis = false;
			}

			// Keys are prefixed with the lottery id, so each lottery keeps its own settings;
			// commit writes synchronously before the redraw.
			dialog.prefs.edit().putInt(dialog.lotteryId + "_maxPeriod",
					dialog.maxPeriod)
					.putBoolean(dialog.lotteryId + "_Analysis",
							dialog.showAnalysis)
					.putBoolean(dialog.lotteryId + "_MissNumber",
							dialog.showMissNumber)
					.putBoolean(dialog.lotteryId + "_LinkedLine",
							dialog.showLines).commit();
			dialog.chart.drawTrend(dialog.trendInfos,
					dialog.showLines, dialog.maxPeriod, dialog.showAnalysis,
					dialog.showMissNumber);
		}
	}

	ConfirmSettingsListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
