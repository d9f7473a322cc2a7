/*
 * Dialog button listener that clears any stored credentials for slot 1 by saving null values, then
 * finishes WeiboContentEditActivity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.oauth.OAuthTokenStore;

class WeiboContentExitListener implements DialogInterface.OnClickListener {
	final WeiboContentEditActivity	activity;

	WeiboContentExitListener(WeiboContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (OAuthTokenStore.getInstance().hasCredentials(1)) {
			OAuthTokenStore.getInstance().saveCredentials(1, null, null);
		}
		activity.finish();
	}

}
