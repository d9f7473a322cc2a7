/*
 * Dialog button handler on the login screen that opens the system APN settings through
 * Settings.ACTION_APN_SETTINGS, without finishing the login activity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LoginApnClickListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginApnClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent();
        it.setAction(Settings.ACTION_APN_SETTINGS);
        activity.startActivity(it);
    }

}
