/*
 * Holds an inflated layout and shows it through a PopupDialog, dropped down from the given parent
 * with x and y offsets. The dialog is built on the first show and reused afterwards.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.PopupDialog;

public class PopupHolder {
	View contentView;

	private PopupDialog popup;

	/**
	 * popup exists only after the first show; before it there is nothing to dismiss.
	 */
	public void dismiss() {
		if (popup != null)
			popup.dismiss();
	}

	private Context context;

	public PopupHolder(Context ctx, int layout, View.OnClickListener listener) {
		this.context = ctx;
		contentView = View.inflate(ctx, layout, null);
		// The root must be a ViewGroup whose first child is a ViewGroup; only that child's direct
		// children get the listener.
		ViewGroup window = (ViewGroup) ((ViewGroup) contentView).getChildAt(0);
		for (int i = 0; i < window.getChildCount(); i++) {
			window.getChildAt(i).setOnClickListener(listener);
		}
	}

	public void show(View parent, int x, int y) {
		if (popup == null) {
			popup = new PopupDialog(context);
			popup.setBackground(context.getResources().getDrawable(
					R.drawable.transparent));
			popup.setAnchorView(contentView);
		}
		popup.showAsDropDown(parent, x, y);
	}
}
