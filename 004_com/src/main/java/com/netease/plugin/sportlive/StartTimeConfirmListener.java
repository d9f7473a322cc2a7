package com.netease.plugin.sportlive;

import android.view.View;

/**
 * "OK" of the start-time dialog takes the chosen hour and minute and shows them.
 */
class StartTimeConfirmListener implements View.OnClickListener {
    final PushTimeModifyActivity activity;

    StartTimeConfirmListener(PushTimeModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startHour = activity.startHourSelector.getSelection();
        activity.startMinute = activity.startMinuteSelector.getSelection();
        activity.startTimeView.setText(activity.formatTime(activity.startHour, activity.startMinute));
        activity.timeDialog.dismiss();
    }
}
