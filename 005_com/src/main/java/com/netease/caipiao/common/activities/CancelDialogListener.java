/*
 * Runs when the clearance dialog of BetConfirmActivity is cancelled. It copies the dialog's times
 * text into the main times field. If the sports item then has no bets, its clearance choice is
 * reset to defaults before the clearance display refreshes.
 */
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
        if (activity.sportsBetItem.getBetCount() == 0) {
            activity.sportsBetItem.setClearanceChecked(false);
            activity.sportsBetItem.defaultClearances();
        }
        activity.refreshSportsClearance();
    }
}
