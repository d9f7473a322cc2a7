/*
 * Click handler that builds and shows an alert from the stop_after_prize_dialog title and content
 * strings on each click, with a single neutral acknowledge button that has no listener.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;

class StopAfterPrizeClickListener implements View.OnClickListener {
	
	StopAfterPrizeClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
		new AlertBuilder(activity)
		.setTitle(activity.getString(R.string.stop_after_prize_dialog_title))
		.setMessage(activity.getString(R.string.stop_after_prize_dialog_content))
		.setNeutralButton(activity.getString(R.string.i_konw), null)
		.create().show();
	}
	
	final OrderDetailActivity activity;
}
