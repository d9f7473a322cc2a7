/*
 * Clicks a view and then, when asked to vibrate and the setting_vibrate_choosing preference allows
 * it (on by default), vibrates for 150 ms using the context of the given adapter.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

class ClickVibrateRunnable implements Runnable {
	final NewUserGuidPageAdapter adapter;
	final View view;
	final boolean vibrate;

	ClickVibrateRunnable(NewUserGuidPageAdapter adapter, View view, boolean vibrate) {
		this.adapter = adapter;
		this.view = view;
		this.vibrate = vibrate;
	}
	public void run() {
		view.performClick();
		if (vibrate) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
	    	boolean vibrateOnBetting = sp.getBoolean("setting_vibrate_choosing", true);
	    	Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
	    	// No vibration happens when the device returns no vibrator service.
	    	if (vibrator != null && vibrateOnBetting) {
	    		vibrator.vibrate(150);
	    	}
		}
	}
}
