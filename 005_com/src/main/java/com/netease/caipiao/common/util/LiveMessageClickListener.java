/*
 * Click handler for a live message row: it takes the target URL from the view's tag, closes the
 * owning dialog if it is still showing, then opens the URL through the app's UI bus.
 */
package com.netease.caipiao.common.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.common.context.AppState;

final class LiveMessageClickListener implements View.OnClickListener {
	final Dialog dialog;

	LiveMessageClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// A view without a String tag, or with an empty one, is ignored and the dialog stays open.
		if(view.getTag() instanceof String) {
			String url = (String)view.getTag();
			if(!TextUtils.isEmpty(url)) {
				if(dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				AppState.getInstance().getUiBus().openUri(url, null);
			} 
		}						
	}
}
