/*
 * Keeps the award panel's toggle in step with the bet slider on each tap: slider state 0 checks
 * the toggle and passes true to showBetSlider, any other state passes false.
 */
package com.netease.caipiao.szc.countdown;

import android.view.View;

import com.netease.caipiao.szc.activities.BettingActivity;

class AwardPanelClickListener implements View.OnClickListener {
	final K3AwardPanel panel;
	AwardPanelClickListener(K3AwardPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {

		// Does nothing unless the host is a BettingActivity and a slider has been attached.
		if (panel.context instanceof BettingActivity && panel.slider != null) {
			panel.awardToggle.setChecked(panel.slider.getState() == 0 ? true
					: false);
			((BettingActivity) panel.context)
					.showBetSlider(panel.slider.getState() == 0 ? true
							: false);
		}


	}
}
