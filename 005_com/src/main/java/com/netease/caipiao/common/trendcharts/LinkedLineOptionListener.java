/*
 * Keeps the two linked-line toggles mutually exclusive: tag 0 checks the first and clears the
 * second, and tag 1 does the reverse. Any other tag, or a tag that is not an Integer, changes
 * nothing.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class LinkedLineOptionListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				dialog.lineButtons[0].setChecked(true);
				dialog.lineButtons[1].setChecked(false);
				break;

			case 1:
				dialog.lineButtons[0].setChecked(false);
				dialog.lineButtons[1].setChecked(true);
				break;
			}
		}
	}

	LinkedLineOptionListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
