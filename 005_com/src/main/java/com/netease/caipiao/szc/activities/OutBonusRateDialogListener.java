package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

/**
 * OK on the "bonus rate out of reach" dialog: removes that dialog so it is built anew next time.
 */
class OutBonusRateDialogListener implements DialogInterface.OnClickListener {

    final SmartFollowBetActivity activity;

    OutBonusRateDialogListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(SmartFollowBetActivity.DIALOG_NO_BONUS);
    }
}
