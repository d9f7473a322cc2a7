/*
 * Pairs the two miss-number toggles as an exclusive choice: a click tagged 0 selects the first and
 * a click tagged 1 the second. Any other tag, or a tag that is not an Integer, is ignored.
 */
package com.netease.caipiao.common.trendcharts;

import android.view.View;

class MissNumberOptionListener implements android.view.View.OnClickListener {

	final TrendChartsDialog dialog;

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				dialog.missButtons[0].setChecked(true);
				dialog.missButtons[1].setChecked(false);
				break;

			case 1:
				dialog.missButtons[0].setChecked(false);
				dialog.missButtons[1].setChecked(true);
				break;
			}
		}
	}

	MissNumberOptionListener(TrendChartsDialog trendChartsDialog) {
		super();
		dialog = trendChartsDialog;
	}
}
