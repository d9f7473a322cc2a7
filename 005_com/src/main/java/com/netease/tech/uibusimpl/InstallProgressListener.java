/*
 * Reports download and install progress in the dialog set up by DownloadClickListener. On finish
 * it dismisses the dialog, shows a toast chosen by the result code, and clears the shared install
 * task.
 */
package com.netease.tech.uibusimpl;

import android.widget.Toast;

import com.app.R;

import org.elteria.apkplug.service.AsyncEventListener;

class InstallProgressListener implements AsyncEventListener  {
	final DownloadClickListener task;
	
	InstallProgressListener(DownloadClickListener task) {
		this.task = task;
	}
	
	@Override
	public void onFinish(int result) {
		PluginTranslucentActivity.dialog.dismiss();
		// Result codes not listed here dismiss the dialog without showing a toast.
		if (result == -3) {
			Toast.makeText(task.hostActivity, R.string.download_cancel,
					Toast.LENGTH_SHORT).show();
		} else if (result == 1) {
			// success
			Toast.makeText(task.hostActivity, R.string.install_success,
					Toast.LENGTH_SHORT).show();
		} else if (result == -1) {
			// failed to download apk
			Toast.makeText(task.hostActivity, R.string.dowload_error,
					Toast.LENGTH_SHORT).show();
		} else if (result == -2) {
			// failed to install apk
			Toast.makeText(task.hostActivity, R.string.install_error,
					Toast.LENGTH_SHORT).show();
		}
		PluginTranslucentActivity.installTask = null;
	}

	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {
		// When all bytes have arrived, the text switches to the installing message.
		if (downloadedBytes == totalBytes) {
			task.textView.setText(R.string.installing);
		} else {
			// Multiplying as a long avoids int overflow; for example, 1,500,000 of 3,000,000 bytes
			// gives 50. The text and bar change only when the percent rises by more than 2 over
			// the last shown value, so 3 after 0 updates but 2 does not.
			int percent = (int) ((downloadedBytes * 100L) / totalBytes);
			if (percent - PluginTranslucentActivity.lastProgress > 2) {
				String text = String.format(task.hostActivity.getString(R.string.download_percent), task.packageName, percent);
				task.textView.setText(text);
				PluginTranslucentActivity.lastProgress = percent;
				task.progressBar.setProgress(percent);
				task.progressBar.invalidate();
			}
		}
	}
}
