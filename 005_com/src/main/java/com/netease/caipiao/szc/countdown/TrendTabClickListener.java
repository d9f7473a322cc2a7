/*
 * Opens the full trend chart on the panel's current tab when the embedded chart is tapped, but
 * only inside a BettingActivity.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class TrendTabClickListener implements View.OnClickListener {
	final TrendChartPanel panel;
	TrendTabClickListener(TrendChartPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.context instanceof BettingActivity)
			((BettingActivity) panel.context).openTrendChart(panel.selectedTab);
	}
}
