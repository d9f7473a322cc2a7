/*
 * Runnable that deletes each file in the app's external files directory whose name TempApkFilter
 * accepts. In debug builds it logs the name of each file it deletes.
 */
package com.netease.caipiao.common.util;

import android.util.Log;

import com.netease.caipiao.common.context.AppState;

import java.io.File;

class TempApkCleaner implements Runnable {
	final APKDownloader downloader;

	TempApkCleaner(APKDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
        File dir = downloader.context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and listFiles
        // returns null on an I/O error; in either case nothing is deleted.
        File[] temps = dir != null ? dir.listFiles(new TempApkFilter(this)) : null;
        if (temps != null) {
            for (File file: temps) {
                if (file != null && file.exists()) {
                    if (AppState.getInstance().getAppConfig().isDebugEnabled()) {
                        Log.d("APKDownloader", "APKDownloader" + downloader.hashCode() + " delete tempfile name= " + file.getName());
                    }
                    file.delete();
                }
            }
        }
	}
}
