/*
 * Dialog button listener that dismisses the dialog and then finishes the MissBettingNewActivity,
 * closing the dialog before the activity goes away.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    
    final MissBettingNewActivity activity;
    
    ExitConfirmListener(MissBettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
