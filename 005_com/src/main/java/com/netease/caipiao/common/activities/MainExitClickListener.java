/*
 * Dialog button handler that finishes the main activity, with no other cleanup.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class MainExitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
