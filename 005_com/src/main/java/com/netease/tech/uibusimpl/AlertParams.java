/*
 * Holds the settings for a CustomAlertDialog until apply copies them onto a dialog. The
 * constructor looks up a LayoutInflater from the context. apply passes each field through the
 * dialog's setters, but skips the key listener, the background and any button that was not set.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class AlertParams {
	public final Context context;
	public final LayoutInflater inflater;

	/**
	 * -1 means no background; apply passes the value on only when it is zero or more.
	 */
	public int backgroundResId = -1;

	public Drawable icon;

	public CharSequence title;

	public CharSequence message;

	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;

	public CharSequence negativeText;
	public DialogInterface.OnClickListener negativeListener;

	public CharSequence neutralText;
	public DialogInterface.OnClickListener neutralListener;

	public boolean cancelable = true;

	public DialogInterface.OnCancelListener cancelListener;

	public DialogInterface.OnKeyListener keyListener;

	public View customView;

	/**
	 * The context must be non-null because it is used at once to look up the inflater service.
	 */
	public AlertParams(Context context) {
		this.context = context;
		this.cancelable = true;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void apply(CustomAlertDialog dialog) {
		// common params
		if (keyListener != null) {
			dialog.setOnKeyListener(keyListener);
		}
		if (backgroundResId >= 0) {
			dialog.setParentBackgroundResId(backgroundResId);
		}
		dialog.setIcon(icon);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCustomView(customView);

		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		// A button is added only when its text is set, so a listener given without text is
		// ignored.
		if (positiveText != null) {
			dialog.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			dialog.setNegativeButton(negativeText, negativeListener);
		}
		if (neutralText != null) {
			dialog.setNeutralButton(neutralText, neutralListener);
		}
	}
}
