/*
 * Handles the failed panel's retry button by asking the host BettingActivity to refresh the
 * betting view; other hosts ignore the click.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class TrendRetryClickListener implements View.OnClickListener {
	final TrendChartPanel panel;
	TrendRetryClickListener(TrendChartPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.context instanceof BettingActivity)
			((BettingActivity) panel.context).refreshBetView();
	}
}
