/*
 * Dialog button handler that finishes the MatchBetActivity for any button pressed, since the which
 * argument is not checked.
 */
package com.netease.caipiao.jjc.activities;

import android.content.DialogInterface;

class ExitBetConfirmListener implements DialogInterface.OnClickListener {
    final MatchBetActivity activity;

    ExitBetConfirmListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
