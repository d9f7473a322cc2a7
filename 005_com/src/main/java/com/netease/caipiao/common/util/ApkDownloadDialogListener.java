/*
 * Dialog button handler that, when the downloader's auto-update checkbox is ticked, turns off the
 * version reminder and saves that version info through the application's settings. If the checkbox
 * or the version helper is null, the click does nothing.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.netease.caipiao.common.context.Lottery;

class ApkDownloadDialogListener implements DialogInterface.OnClickListener {
	final APKDownloader downloader;

	ApkDownloadDialogListener(APKDownloader downloader) {
		this.downloader = downloader;
	}

	public void onClick(DialogInterface dialog, int id) {
		if (downloader.autoUpdateCheckBox != null && downloader.versionHelper != null) {
			if (downloader.autoUpdateCheckBox.isChecked()) {
				downloader.versionHelper.setRemindMe(false);
				((Lottery) ((Activity) downloader.context).getApplication()).getSettings().saveVersionInfo(downloader.versionHelper);
			}
		}
	}
}
