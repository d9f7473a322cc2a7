/*
 * Dialog button handler that only dismisses the dialog, for any button, and leaves the order
 * screen unchanged.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class OrderDetailDismissListener implements DialogInterface.OnClickListener {
	
	OrderDetailDismissListener(OrderDetailActivity own) {
		this.activity = own;
	}

    public void onClick(DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
	
	final OrderDetailActivity activity;

}
