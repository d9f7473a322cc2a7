/*
 * Dialog button handler that starts an APK download tied to the current session id, logging the
 * click when debug is enabled.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.APKDownloader;

class MainDownloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new downloader is built on every click, so repeated clicks each start their own
        // download.
        APKDownloader apkDownloader = new APKDownloader(activity, AppState.getInstance().getSessionId());
        apkDownloader.startDownload();
        if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
            Log.d("MainActivity", "MainActivity download update dialog");
        }
    }

}
