/*
 * Keeps the URS id, the URS token and other string values in the app's default SharedPreferences.
 * Each write is committed synchronously, and reading a missing key gives the empty string.
 * Clearing a value stores "" rather than removing the key.
 */
package com.netease.urs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
	public static String ursIdKey = "com.netease.urs.urs_id";
	public static String ursTokenKey = "com.netease.urs.urs_token";
	public static String productKey = "com.netease.urs.product";
	public static String productVerKey = "com.netease.urs.product_ver";
	
	
	/**
	 * Static, so each new PrefsStore replaces the preferences object that every instance uses; one
	 * must be constructed before any getter or setter runs.
	 */
	private static SharedPreferences prefs;
	
	public PrefsStore(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public void setUrsId(String value) {
		putString(ursIdKey, value);
	}
	
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	public void setUrsToken(String tokenJsonString) {
		putString(ursTokenKey, tokenJsonString);
	}
	
	public String getUrsId() {
		return prefs.getString(ursIdKey, "");
	}
	
	public String getUrsToken() {
		return prefs.getString(ursTokenKey, "");
	}
	
	public void clearUrsId() {
		setUrsId("");
	}
	
	public void clearUrsToken() {
		setUrsToken("");
	}
}
