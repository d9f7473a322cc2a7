/*
 * Positive-button handler for the ticket-history alert built by ShareJclqMixOrderAdapter; a click
 * only dismisses the dialog that raised it.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class ShareJclqMixHistoryDismissListener implements DialogInterface.OnClickListener {
    ShareJclqMixHistoryDismissListener(ShareJclqMixOrderAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final ShareJclqMixOrderAdapter adapter;
}
