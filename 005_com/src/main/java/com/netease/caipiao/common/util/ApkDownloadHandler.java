/*
 * Starts a new DownloadTask for each message, using the String in msg.obj as the URL. DownloadTask
 * sends such messages when it gets an HTTP redirect.
 */
package com.netease.caipiao.common.util;

import android.os.Handler;
import android.os.Message;

class ApkDownloadHandler extends Handler {
	final APKDownloader downloader;

	ApkDownloadHandler(APKDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		new DownloadTask(downloader).start((String) msg.obj);
	}
}
