/*
 * Handles messages for WeiboAuthorizeActivity; any what value other than 100 is ignored, and 100
 * also updates the activity's title.
 */
package com.netease.caipiao.common.activities;

import android.os.Handler;
import android.os.Message;

import com.netease.caipiao.R;

class WeiboAuthorizeHandler extends Handler {
	final WeiboAuthorizeActivity	activity;

	WeiboAuthorizeHandler(WeiboAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 100: show the authorizing progress
		case 100:
			activity.showLoading(activity.getString(R.string.weibo_authorizing));
			activity.updateTitle();
			break;
		default:
			break;
		}
	}
}
