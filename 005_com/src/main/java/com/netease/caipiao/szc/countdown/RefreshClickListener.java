/*
 * Click handler for DigitTrendPage's chart: when the page's context is a BettingActivity, it opens
 * the trend chart on the page's selected tab; otherwise the click does nothing.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class RefreshClickListener implements View.OnClickListener {
	final DigitTrendPage page;

	RefreshClickListener(DigitTrendPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.context instanceof BettingActivity) {
			((BettingActivity) page.context).openTrendChart(page.selectedTab);
		}
	}

}
