/*
 * Dialog button handler that cancels the order through the owning activity, whatever button was
 * pressed, because whichButton is ignored.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {
	
	ConfirmOrderDialogListener(OrderDetailActivity own) {
		this.activity = own;
	}

    @Override
    public void onClick(DialogInterface dialog, final int whichButton) {
        activity.cancelOrder();
    }
	
	final OrderDetailActivity activity;

}
