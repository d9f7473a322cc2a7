/*
 * Handles push messages for the app by overriding the C2DMBaseReceiver callbacks. a(Context)
 * reloads notices through PushService, b(Context) restarts push, and a(Context, Intent) shows a
 * pushed notice. For a notice, the "system_notice" extra is parsed from JSON into one Notice and
 * shown. A sound then plays if a notice was shown and the user has turned sound on.
 */
package com.netease.caipiaolede.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class C2DMReceiver extends C2DMBaseReceiver {

	public C2DMReceiver() {
		super("push.sender@mail.example");
	}

	@Override
	public final void a(Context context) {
		PushService.loadNotices(context, null);
	}

	@Override
	public final void a(Context context, Intent intent) {
		// push消息处理
		try {
			boolean result = false;
			// The one-pass do/while lets each break skip to the sound check with result still
			// false.
			do {
				Bundle bundle = intent.getExtras();

				if (bundle == null) {
					break;
				}

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(C2DMReceiver.this);
				// A missing preference counts as true, so notices are shown unless the user turned
				// them off.
				boolean notification = prefs.getBoolean(
						"setting_push_system_notice", true);

				if (notification
						&& bundle.containsKey("system_notice")) {
					String notices = (String) bundle
							.get("system_notice");
					if (!StringUtil.isEmpty((CharSequence) notices)) {
						// showNotices takes a list, so the one parsed Notice is wrapped in a
						// one-item list.
						ArrayList<Notice> list = new ArrayList<Notice>();
						Notice notice = (Notice) JsonParser.getInstance()
								.fromJson(notices, Notice.class);
						list.add(notice);
						PushService.showNotices(context, list);
						result = true;
					}
				}
			} while (false);

			// Sound needs a notice that was actually shown, and its setting defaults to false when
			// missing.
			if (result) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(C2DMReceiver.this);
				boolean notification = prefs.getBoolean("setting_push_sound",
						false);
				if (notification) {
					BroadcastActions.playSound(context);
				}
			}
		} catch (Exception e) {
			// Any failure, such as bad JSON, is logged and swallowed, so one bad message does not
			// crash the receiver.
			Log.e("C2DMReceiver", "Failed to handle push message", e);
		}

	}

	@Override
	public final void b(Context context) {
		PushService.restartPush(context);
	}

}
