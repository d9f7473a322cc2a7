package com.netease.plugin.sportlive;

import android.view.View;

/**
 * "OK" of the end-time dialog takes the chosen hour and minute and shows them.
 */
class EndTimeConfirmListener implements View.OnClickListener {
    final PushTimeModifyActivity activity;

    EndTimeConfirmListener(PushTimeModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.endHour = activity.endHourSelector.getSelection();
        activity.endMinute = activity.endMinuteSelector.getSelection();
        activity.endTimeView.setText(activity.formatTime(activity.endHour, activity.endMinute));
        activity.timeDialog.dismiss();
    }
}
