/*
 * Dialog button handler that deletes the order through the owning activity on any button press;
 * whichButton is not checked.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class ConfirmDialogXListener implements DialogInterface.OnClickListener {
	
	ConfirmDialogXListener(OrderDetailActivity own) {
		this.activity = own;
	}

	public void onClick(DialogInterface dialog, final int whichButton) {
        activity.deleteOrder();
	}
	
	final OrderDetailActivity activity;

}
