/*
 * An activity whose job is to host a plugin install dialog. onCreate reads the package name, texts
 * and size from the intent and builds the dialog on the plugin_dialog layout. The dialog, install
 * task and last progress are kept in static fields that the listener classes read and write.
 * Dismissing or cancelling the dialog finishes the activity. onDestroy clears the static dialog
 * only when this activity owns it.
 */
package com.netease.tech.uibusimpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;
import com.netease.tech.plugin.core.ServiceLocator;

import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

public class PluginTranslucentActivity extends Activity {

	static Dialog dialog;
	static Cancelable installTask;
	static int lastProgress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String packageName = intent.getStringExtra("packageName");
		boolean forceOpenActivity = intent.getBooleanExtra(
				"forceOpenActivity", true);
		showInstallDialog(packageName, this,
				intent.getStringExtra("title"),
				intent.getStringExtra("content"),
				intent.getStringExtra("size"), forceOpenActivity);
	}

	private void showInstallDialog(final String packageName,
			Activity activity, String title, String content, String size,
			final boolean forceOpenActivity) {
		BundleManagerService service = ServiceLocator.getBundleManagerService();
		// Without the bundle manager service there is nothing to install, so the activity closes
		// at once.
		if (service == null) {
			PluginTranslucentActivity.this.finish();
			return;
		}
		final org.osgi.framework.Bundle bundle = service.getBundleInfo(packageName);
		View view = View.inflate(activity, R.layout.plugin_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progressBar1);

		progressBar.setVisibility(View.GONE);
		progressBar.setMax(100);
		// Without a text from the caller the layout's own message stays.
		if (content != null) {
			textView.setText(content);
		}

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
		dialog = builder.setCustomView(view).create();
		dialog.setOwnerActivity(activity);
		dialog.getWindow().setContentView(view);
		final Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button positiveButton = (Button) view
				.findViewById(R.id.positiveButton);
		// The listeners are attached to the layout's own buttons, not to the dialog's. The
		// negative button is passed to both listeners so that its visibility can signal a running
		// download.
		positiveButton.setOnClickListener(new CancelClickListener(this, negativeButton));
		negativeButton.setOnClickListener(new DownloadClickListener(this, progressBar, negativeButton, textView, service, bundle, activity, size));
		dialog.setOnDismissListener(new DismissFinishListener(this));
		dialog.setOnCancelListener(new CancelFinishListener(this));

		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static dialog in the meantime, so only the owning
		// activity clears it.
		if (dialog != null && dialog.getOwnerActivity() == this) {
			dialog = null;
		}
		super.onDestroy();
	}
}
