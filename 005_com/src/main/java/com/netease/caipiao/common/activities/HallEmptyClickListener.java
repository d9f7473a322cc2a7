/*
 * Dialog button handler that takes no action of its own; whatever the dialog does on a click is
 * left to it.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class HallEmptyClickListener implements DialogInterface.OnClickListener {

    final HallNewActivity activity;

    HallEmptyClickListener(HallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
