/*
 * Cancels an APK download that has not finished, then shows dialog 2 or queues it in
 * pendingDialogId when the activity lacks window focus.
 */
package com.netease.caipiao.common.activities;

import android.util.Log;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.APKDownloader;

class MainCancelDownloadRunnable implements Runnable {

    final MainActivity activity;

    final APKDownloader downloader;

    MainCancelDownloadRunnable(MainActivity activity, APKDownloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // Once the download is marked finished nothing is cancelled and no dialog is shown.
        if (!AppState.getInstance().isDownloadFinished()) {
            downloader.cancelDownload();
            if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
                Log.d("MainActivity", "MainActivity cancel APKDownload broadcast and showDialog");
            }
            // Without window focus only the id is stored, for the activity to show later.
            if (activity.hasWindowFocus()) {
                activity.showDialog(2);
            } else {
                activity.pendingDialogId = 2;
            }
        }
    }

}
