/*
 * Dialog button handler for the replace-download dialog that starts an APK download tied to the
 * current session id.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.APKDownloader;

class MainReplaceDownloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainReplaceDownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        APKDownloader apkDownloader = new APKDownloader(activity, AppState.getInstance().getSessionId());
        // The debug log is written before the download starts.
        if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
            Log.d("MainActivity", "MainActivity download replace dialog");
        }
        apkDownloader.startDownload();
    }

}
