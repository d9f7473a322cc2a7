/*
 * Receiver that reloads the avatar of a MyIdentityActivity when the AVATAR_CHANGED_CIRCLE action
 * arrives. register() subscribes it with a filter holding only that action, so the check in
 * onReceive matches the same string.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class AvatarChangeReceiver extends BroadcastReceiver {
	final MyIdentityActivity activity;

	AvatarChangeReceiver(MyIdentityActivity myIdentityActivity) {
		super();
		activity = myIdentityActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE".equals(action)) {
			activity.loadAvatar();
		}
	}
	
	public void register() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");
		activity.registerReceiver(this, intentFilter);
	}
}
