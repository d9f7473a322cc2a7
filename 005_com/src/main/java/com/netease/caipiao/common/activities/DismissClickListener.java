/*
 * Closes the share-order page's bet dialog when the attached view is clicked.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ShareOrderDetailActivity activity;

    DismissClickListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dismissBetDialog();
    }
}
