package com.netease.plugin.sportlive;

import android.app.Activity;
import android.view.View;

/**
 * "Finish" stores the chosen push time range ("HH:mm") under the keys PushTimeSettingActivity
 * reads, and returns RESULT_OK so that screen sends it to the server.
 */
class SaveClickListener implements View.OnClickListener {
    final PushTimeModifyActivity activity;

    SaveClickListener(PushTimeModifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.preferences.edit()
                .putString("push_setting_start_time", activity.startTimeView.getText().toString())
                .putString("push_setting_end_time", activity.endTimeView.getText().toString())
                .commit();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
