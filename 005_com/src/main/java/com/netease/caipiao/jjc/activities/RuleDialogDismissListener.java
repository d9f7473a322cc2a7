/*
 * When the rule dialog is dismissed, removes managed dialog id 1005 from the activity, so the next
 * showDialog call builds that dialog anew instead of reusing the old instance.
 */
package com.netease.caipiao.jjc.activities;

import android.content.DialogInterface;

class RuleDialogDismissListener implements DialogInterface.OnDismissListener {
    final MatchBetActivity activity;

    RuleDialogDismissListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.removeDialog(1005);
    }
}
