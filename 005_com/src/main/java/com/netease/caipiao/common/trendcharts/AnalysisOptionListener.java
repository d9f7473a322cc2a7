/*
 * Makes the two analysis toggles in the settings dialog act as an exclusive pair, keyed on the
 * clicked view's Integer tag.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class AnalysisOptionListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		// A tag other than 0 or 1, or a tag that is not an Integer, leaves both toggles unchanged.
		if (v.getTag() instanceof Integer) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				dialog.analysisButtons[0].setChecked(true);
				dialog.analysisButtons[1].setChecked(false);
				break;

			case 1:
				dialog.analysisButtons[0].setChecked(false);
				dialog.analysisButtons[1].setChecked(true);
				break;
			}
		}
	}

	AnalysisOptionListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
