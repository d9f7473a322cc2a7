package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

/**
 * Continues buying for any button. whichButton is not checked.
 */
class OrderDetailContinueBuyListener implements
		DialogInterface.OnClickListener {

	OrderDetailContinueBuyListener(OrderDetailActivity own) {
		this.activity = own;
	}

    public void onClick(DialogInterface dialog, final int whichButton) {
        activity.continueBuy();
    }

	final OrderDetailActivity activity;
}
