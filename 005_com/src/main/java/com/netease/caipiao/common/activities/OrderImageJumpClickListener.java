/*
 * Click handler that opens the order's image jump address through the app's UI bus with null
 * arguments, so no title is passed.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

class OrderImageJumpClickListener implements View.OnClickListener {
	
	OrderImageJumpClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        AppState.getInstance().getUiBus().openUri(activity.order.getImageJumpUrl(), null);
	}
	
	final OrderDetailActivity activity;

}
