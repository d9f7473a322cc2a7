package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener{

    final BetConfirmActivity activity;

    CancelDialogListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.timesEdit.setText(activity.dialogTimesEdit.getText().toString());
        if (activity.matchBet.getBetCount() == 0) {
            activity.matchBet.setClearanceChecked(false);
            activity.matchBet.defaultClearances();
        }
        activity.refreshClearanceView();
    }
}
