/*
 * Click handler that builds and shows a new alert on every click, using the
 * stop_after_prize_dialog title and content strings and one neutral acknowledge button with no
 * listener attached.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;

class PrizeInfoDialogClickListener implements View.OnClickListener {
	
	PrizeInfoDialogClickListener(OrderDetailActivity own) {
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
