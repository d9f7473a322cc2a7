/*
 * Dialog click handler that turns off update reminders on MainActivity's versionHelper and saves
 * it to settings when the checkbox is ticked. An unticked box or a missing helper changes nothing.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.netease.caipiao.common.context.Lottery;

class RemindDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final CheckBox checkBox;

    RemindDialogClickListener(MainActivity mainActivity, CheckBox cb) {
        activity = mainActivity;
        checkBox = cb;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            if (activity.versionHelper != null) {
                activity.versionHelper.setRemindMe(false);
                ((Lottery) activity.getApplication()).getSettings().saveVersionInfo(activity.versionHelper);
            }
        }
    }

}
