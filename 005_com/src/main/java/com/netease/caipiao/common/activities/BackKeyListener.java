/*
 * Lets the back key close the bet dialog on the share-order page. Returning true consumes the key.
 * Any other key, or a missing or hidden dialog, is passed on by returning false.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final ShareOrderDetailActivity activity;

    BackKeyListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.betDialog != null && activity.betDialog.isShowing()) {
            activity.dismissBetDialog();
            return true;
        }
        return false;
    }

}
