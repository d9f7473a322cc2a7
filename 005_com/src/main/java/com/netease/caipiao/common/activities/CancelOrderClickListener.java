/*
 * Dialog button handler that calls the order-detail activity's cancelOrder whenever it is clicked,
 * ignoring which button and which dialog reported the click.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class CancelOrderClickListener implements DialogInterface.OnClickListener {

    final GroupOrderDetailActivity activity;

    CancelOrderClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }

}
