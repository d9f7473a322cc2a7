package com.netease.caipiao.common.util;

import android.os.Environment;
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
        File[] temps = Environment.getExternalStorageDirectory().listFiles(new TempApkFilter(this));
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
