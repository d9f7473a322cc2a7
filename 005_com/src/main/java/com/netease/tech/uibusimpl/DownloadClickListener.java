/*
 * Starts the plugin download when its button is clicked. It switches the dialog into progress
 * mode: it shows the progress bar, hides the cancel button and makes the dialog non-cancelable.
 * The returned task is stored in PluginTranslucentActivity's static field so that the other button
 * can cancel it. Progress and the final result come back through InstallProgressListener, which
 * reads this object's views and fields.
 */
package com.netease.tech.uibusimpl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.service.BundleManagerService;

class DownloadClickListener implements View.OnClickListener {

	final PluginTranslucentActivity activity;

	final ProgressBar progressBar;

	final Button cancelButton;

	final TextView textView;

	final BundleManagerService service;

	final Bundle bundle;
	final Activity hostActivity;
	final String packageName;

	DownloadClickListener(PluginTranslucentActivity activity, ProgressBar progressBar, Button cancelButton, TextView textView, BundleManagerService service,
			Bundle bundle, Activity hostActivity, String packageName) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.cancelButton = cancelButton;
		this.textView = textView;
		this.service = service;
		this.bundle = bundle;
		this.hostActivity = hostActivity;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(1);
		// Resetting lastProgress to 0 lets the first report above 2 percent update the text.
		PluginTranslucentActivity.lastProgress = 0;
		// CancelClickListener reads this GONE state to mean that a download is running.
		cancelButton.setVisibility(View.GONE);
		PluginTranslucentActivity.dialog.setCancelable(false);
		textView.setText(R.string.pre_download);
		PluginTranslucentActivity.installTask = service.installRemoteBundlePackage(
				bundle, new InstallProgressListener(this));
	}
}
