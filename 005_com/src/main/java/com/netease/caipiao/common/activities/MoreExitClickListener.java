/*
 * Dialog button handler that finishes MoreActivity on any click, ignoring the dialog and button
 * arguments.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class MoreExitClickListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    MoreExitClickListener(MoreActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
