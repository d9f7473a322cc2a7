/*
 * Retry handler for DigitTrendPage's failure panel: when the page's context is a BettingActivity,
 * it asks that activity to refresh the bet view; otherwise the click does nothing.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class DigitTrendRetryClickListener implements View.OnClickListener {
	final DigitTrendPage page;

	DigitTrendRetryClickListener(DigitTrendPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.context instanceof BettingActivity) {
			((BettingActivity) page.context).refreshBetView();
		}
	}

}
