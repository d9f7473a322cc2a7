package com.netease.plugin.sportlive;

import android.view.View;

/**
 * "Cancel" of the start-time dialog closes it and keeps the time shown before.
 */
class StartTimeCancelListener implements View.OnClickListener {
    final PushTimeModifyActivity activity;

    StartTimeCancelListener(PushTimeModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.timeDialog.dismiss();
    }
}
