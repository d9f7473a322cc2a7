package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

/**
 * Crash-screen dialog handler that ends the whole process at once with System.exit(0), whichever
 * button triggered it.
 */
class CrashExitClickListener implements DialogInterface.OnClickListener {
    
    final CrashActivity activity;

    CrashExitClickListener(CrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
