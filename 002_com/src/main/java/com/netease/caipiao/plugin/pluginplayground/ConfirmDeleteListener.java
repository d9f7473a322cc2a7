/*
 * Positive-button handler for the order delete confirmation: pressing it calls
 * PlayGroundOrderActivity.deleteOrders, which sends the previously collected selection.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final PlayGroundOrderActivity activity;
    ConfirmDeleteListener(PlayGroundOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteOrders();
    }
}
