/*
 * Click handler that asks the order detail activity to show its managed dialog with id 4.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ShowDialog4ClickListener implements View.OnClickListener {
	
	ShowDialog4ClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        activity.showDialog(4);
	}
	
	final OrderDetailActivity activity;

}
