package com.netease.plugin.sportlive;

import android.view.View;

/**
 * "Cancel" of the end-time dialog closes it and keeps the time shown before.
 */
class EndTimeCancelListener implements View.OnClickListener {
    final PushTimeModifyActivity activity;

    EndTimeCancelListener(PushTimeModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.timeDialog.dismiss();
    }
}
