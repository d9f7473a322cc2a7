/*
 * Starts an APK download when the dialog button is clicked, reading the URL from the owning
 * MoreActivity's updateUrl at click time rather than at construction.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.util.APKDownloader;

class ApkDownloadDialogListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    ApkDownloadDialogListener(MoreActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        new APKDownloader(activity, activity.updateUrl).startDownload();
    }

}
