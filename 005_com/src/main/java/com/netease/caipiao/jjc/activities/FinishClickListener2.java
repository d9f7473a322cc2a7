package com.netease.caipiao.jjc.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes MatchBetActivity, whichever button is pressed.
 */
class FinishClickListener2 implements DialogInterface.OnClickListener {
    final MatchBetActivity activity;

    FinishClickListener2(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
