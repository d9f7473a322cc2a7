/*
 * Dialog button listener that closes its BetConfirmActivity with finish, whichever button index it
 * receives.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener{

    final BetConfirmActivity activity;

    FinishDialogClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
