/*
 * Runs the inherited QQ user-info handling first, then starts the manager's URS login with type
 * "1" and the manager's openId, passing empty strings for the last two arguments.
 */
package com.netease.caipiao.login;

import android.content.Context;

import com.netease.caipiao.common.context.AppPreferences;

class QQLoginCallback extends QqUserInfoListener {
	final QQLoginManager manager;
	QQLoginCallback(QQLoginManager manager,Context context, AppPreferences settings) {
		super(context, settings);
		this.manager = manager;
	}

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		manager.ursLogin("1",manager.openId,"", "");
	}
}
