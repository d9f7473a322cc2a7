/*
 * Dialog button listener whose click only dismisses the dialog that was clicked, leaving the
 * MissBettingNewActivity open.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final MissBettingNewActivity activity;
    
    DismissDialogListener(MissBettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
