/*
 * Click handler that asks the order detail activity to show its managed dialog with id 5.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ShowDialog5ClickListener implements View.OnClickListener {
	
	ShowDialog5ClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        activity.showDialog(5);
	}
	
	final OrderDetailActivity activity;

}
