/*
 * Help-popup click handler that returns the match-bet screen to page 0. For a jczq bet whose rule
 * code is neither 0 nor 1, it first calls the rule-switch handler and delays the page change by
 * 200 ms; in every case it closes the help popup.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;
import android.widget.TextView;

class JczqBetClickListener implements View.OnClickListener {
	final MatchBetActivity activity;
	final TextView view;

	JczqBetClickListener(MatchBetActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if ("jczq".equals(activity.gameEn) && activity.passBetItem.getRuleCode() != 0
				&& activity.passBetItem.getRuleCode() != 1) {
			activity.ruleSwitchListener.onItemClick3(null, 0);
			// Switch pages only after the selection has been cleared
			view.postDelayed(new DelayedBetRunnable(this), 200);
		} else {
			activity.selectPage(0);
		}
		activity.helpPopup.dismiss();
	}
}
