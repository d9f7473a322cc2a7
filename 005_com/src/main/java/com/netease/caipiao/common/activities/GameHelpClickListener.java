/*
 * Click handler that opens the bonus help for the order's game; a click made before the activity
 * has an order does nothing.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class GameHelpClickListener implements View.OnClickListener {
	
	GameHelpClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        if (activity.order != null) {
            HelpActivity.openBonusHelp(activity, activity.order.getGameEn());
        }
	}
	
	final OrderDetailActivity activity;

}
