/*
 * Handles the confirm button of the alarm time dialog. It copies both selectors into the
 * activity's hour and minute, shows the formatted time, saves that text under
 * setting_alarm_buy_time and then dismisses the dialog.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.view.View;

class AlarmTimeConfirmListener implements View.OnClickListener {
    
    final AlarmSettingActivity activity;
    
    AlarmTimeConfirmListener(AlarmSettingActivity alarmSettingActivity) {
        activity = alarmSettingActivity;
    }
    
    @Override
    public void onClick(View v) {
        // Hour and minute are stored on the activity before formatting, so the activity keeps the
        // chosen values after this click.
        activity.hour = activity.hourSelector.getSelection();
        activity.minute = activity.minuteSelector.getSelection();
        String timeStr = activity.formatTime(activity.hour, activity.minute);
        activity.timeText.setText(timeStr);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("setting_alarm_buy_time", timeStr);
        // Only the formatted text from formatTime is saved, not hour and minute separately.
        // commit writes synchronously.
        editor.commit();
        activity.dialog.dismiss();
    }
}
