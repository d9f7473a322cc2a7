/*
 * Connects the device to C2DM push and reports its registration id, together with the user's push
 * switches, to the app server through PushBindingRequest. init and register both read the cached
 * registration id. If there is none, they start a C2DM registration with SENDER_ID instead of
 * binding; otherwise they bind at once. unregister goes through unregisterWithServer, which
 * re-reads the id and calls the same binding path.
 */
package com.netease.caipiao.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.c2dm.C2DMessaging;
import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.context.Preference;
import com.netease.caipiao.requests.PushBindingRequest;
import com.netease.caipiao.util.Tools;

public class C2DMClient {
	/**
	 * Sender account passed to C2DM when a registration is started.
	 */
	public static final String SENDER_ID = "push-sender@mail.example";

	private Context context;
	private String registrationId;

	public C2DMClient(Context context) {
		this.context = context;
	}

	/**
	 * Differs from register only in logging the id it found.
	 */
	public void init() {
		registrationId = C2DMessaging.getRegistrationId(context);
		if (Tools.isEmpty(registrationId)) {
			C2DMessaging.register(context, SENDER_ID);
		} else {
			AppLog.info("C2DMClient", "registrationId = " + registrationId);
			registerWithServer(context, registrationId);
		}
	}

	public void register() {
		registrationId = C2DMessaging.getRegistrationId(context);
		if (Tools.isEmpty(registrationId)) {
			C2DMessaging.register(context, SENDER_ID);
		} else {
			registerWithServer(context, registrationId);
		}
	}

	public void unregister() {
		unregisterWithServer(context);
	}

	/**
	 * Sends the current system-notice and award-notice switches with the id. When a switch was
	 * never set, its default is used: system notices on, award notices off.
	 */
	public static void registerWithServer(Context context, String registrationId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean ifNoticeOn = prefs.getBoolean(Preference.PREFERENCE_KEY_SETTING_PUSH_SYSTEM_NOTICE,
				Preference.PREFERENCE_DEFAULT_VALUE_PUSH_SYSTEM_NOTICE);
		boolean ifAwardOn = prefs.getBoolean(Preference.PREFERENCE_KEY_SETTING_PUSH_AWARD_NOTICE,
				Preference.PREFERENCE_DEFAULT_VALUE_PUSH_AWARD_NOTICE);
		PushBindingRequest request = new PushBindingRequest();
		request.registerWithServer(registrationId, ifNoticeOn, ifAwardOn);
	}

	public static void unregisterWithServer(Context context) {
		String registrationId = C2DMessaging.getRegistrationId(context);
		registerWithServer(context, registrationId);
	}

}
