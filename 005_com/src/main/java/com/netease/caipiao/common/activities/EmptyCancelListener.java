/*
 * Handles cancellation of a share-order dialog by doing nothing, so cancelling only dismisses the
 * dialog itself.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {

    final ShareOrderDetailActivity activity;

    EmptyCancelListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
