/*
 * Dialog click listener that opens the system APN settings screen through the
 * android.settings.APN_SETTINGS action; it ignores which button was pressed.
 */
package com.netease.caipiao.common.cs50;

import android.content.DialogInterface;
import android.content.Intent;

class OpenApnSettingsListener implements DialogInterface.OnClickListener {
    final CS50LoginActivity activity;

    OpenApnSettingsListener(CS50LoginActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent toAPN = new Intent();
        toAPN.setAction("android.settings.APN_SETTINGS");
        activity.startActivity(toAPN);
    }
}
