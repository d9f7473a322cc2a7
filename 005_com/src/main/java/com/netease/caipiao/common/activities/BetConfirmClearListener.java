/*
 * Dialog button handler that empties the follow field and then replays the right-hand button's
 * click.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetConfirmClearListener implements DialogInterface.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmClearListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.followEdit.setText("");
        // The replay is posted to the field's message queue rather than run at once, so it runs
        // after the text change has been handled.
        this.activity.followEdit.post(new BetConfirmClearRunnable(this));
    }
}
