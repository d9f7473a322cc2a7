/*
 * Confirms logout from the More screen. It first clears third-party login state for QQ or WeChat
 * accounts. When the session state is 1 it also broadcasts the logged-out action and logs an
 * analytics event. Finally it opens LoginActivity and finishes MoreActivity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.login.LoginAccountUtil;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;

	LogoutClickListener(MoreActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		EventTracker dataHelper = AppState.getInstance().getDataHelper();
		CharSequence[] events = activity.getResources().getTextArray(R.array.event_tag_more);

		if (LoginAccountUtil.isQqAccount(AppState.getInstance().getUserSession().getAccount())) {
			AppState.getInstance().getLoginManager().logout();// qq方式登陆，点击注销时回调，用来关闭qq账户的本地session
		} else if (LoginAccountUtil.isWxAccount(AppState.getInstance().getUserSession().getAccount())) {
			AppState.getInstance().getLoginHelper().clearWeChatUserInfo();// wx方式登陆
		}
		// The broadcast is limited to this app's package through setPackage, and the event uses
		// the second entry of the event_tag_more array.
		if (AppState.getInstance().getUserSession().getState() == 1) {
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.loggedOutAction);
			dataHelper.addEvent("more", events[1]);
			intent.setPackage(activity.getPackageName());
			activity.sendBroadcast(intent);
		}

		// LoginActivity is started with pop_keyboard set to true before MoreActivity finishes.
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("pop_keyboard", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
