/*
 * Makes the three period toggles in the settings dialog an exclusive group, so exactly one is
 * checked after a click tagged 0, 1 or 2.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class PeriodOptionListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		// Any other tag, or a tag that is not an Integer, leaves the toggles as they were;
		// ConfirmSettingsListener later maps the checked index to 30, 50 or 100.
		if (v.getTag() instanceof Integer) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				dialog.periodButtons[0].setChecked(true);
				dialog.periodButtons[1].setChecked(false);
				dialog.periodButtons[2].setChecked(false);
				break;

			case 1:
				dialog.periodButtons[0].setChecked(false);
				dialog.periodButtons[1].setChecked(true);
				dialog.periodButtons[2].setChecked(false);
				break;

			case 2:
				dialog.periodButtons[0].setChecked(false);
				dialog.periodButtons[1].setChecked(false);
				dialog.periodButtons[2].setChecked(true);
				break;
			}
		}
	}

	PeriodOptionListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
