/*
 * Key listener for BetConfirmActivity dialogs that turns the back key into hiding the clearance
 * dialog.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener{

    final BetConfirmActivity activity;

    DialogKeyListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true to consume the key only while the clearance dialog is showing; otherwise
        // false leaves back handling to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.clearanceDialog != null && activity.clearanceDialog.isShowing()) {
            activity.hideClearanceDialog();
            return true;
        }
        return false;
    }
}
