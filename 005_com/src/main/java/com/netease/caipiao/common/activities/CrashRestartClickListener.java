/*
 * Restarts the app from the crash screen. It clears app files through CrashLoopGuard, starts
 * SplashActivity and then ends the current process with System.exit(0).
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.netease.caipiao.common.context.CrashLoopGuard;

class CrashRestartClickListener implements DialogInterface.OnClickListener {
    
    final CrashActivity activity;

    CrashRestartClickListener(CrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrashLoopGuard.getInstance().clearAppFiles(activity);

        // The splash screen is started before exiting, because nothing after System.exit runs.
        Intent resumeIntent = new Intent(activity, SplashActivity.class);
        activity.startActivity(resumeIntent);
        System.exit(0);
    }
}
