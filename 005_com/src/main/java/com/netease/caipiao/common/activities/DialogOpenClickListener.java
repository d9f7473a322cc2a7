/*
 * Click handler that asks the order-detail activity to show its managed dialog with id 4, whatever
 * view was clicked.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class DialogOpenClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;

    DialogOpenClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showDialog(4);
    }
}
