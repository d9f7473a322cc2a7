/*
 * Makes the first two order buttons an exclusive pair. A view tagged 0 checks the first and
 * unchecks the second, tag 1 does the reverse, and any other tag is ignored.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class TabSwitchClickListener implements View.OnClickListener {
	final TrendChartsViewDialog dialog;

	TabSwitchClickListener(TrendChartsViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() instanceof Integer) {
			switch (((Integer) view.getTag()).intValue()) {
			case 0:
				dialog.orderButtons[0].setChecked(true);
				dialog.orderButtons[1].setChecked(false);
				break;
			case 1:
				dialog.orderButtons[0].setChecked(false);
				dialog.orderButtons[1].setChecked(true);
				break;
			}
		}
	}
}
