/*
 * Handles a tap on the award info area: when the page sits in a BettingActivity and has a slider,
 * both the toggle and the bet slider request follow whether the slider state is 0.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class AwardClickListener implements View.OnClickListener {
	final AwardInfoPage page;

	AwardClickListener(AwardInfoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.context instanceof BettingActivity && page.slider != null) {
			page.awardToggle
					.setChecked(page.slider.getState() == 0);
			((BettingActivity) page.context).showBetSlider(page.slider
					.getState() != 0 ? false : true);
		}
	}

}
