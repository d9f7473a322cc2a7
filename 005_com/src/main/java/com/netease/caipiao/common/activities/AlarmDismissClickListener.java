/*
 * Click handler that closes the dialog kept on AlarmSettingActivity, reaching it through the
 * activity reference passed in.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class AlarmDismissClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    AlarmDismissClickListener(AlarmSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
