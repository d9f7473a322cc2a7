/*
 * View click handler that opens the help screen through HelpActivity.openLuckBlueHelp, using the
 * context given at construction.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.activities.HelpActivity;

final class HelpClickListener implements View.OnClickListener {
	final Context context;

	HelpClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		HelpActivity.openLuckBlueHelp(context);
	}
}
