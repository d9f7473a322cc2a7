/*
 * Keeps per-site OAuth credentials in the app's default SharedPreferences, under keys made from
 * PlatformNames.getPlatformName(siteType) plus a suffix such as .userKey. Site types 1 and 2 use
 * auth type 2: an AccessToken saved by saveToken with its save time in .now, read by loadToken and
 * judged by isTokenValid. Other site types use auth type 1: a key and secret pair from
 * saveCredentials, read by loadCredentials for request signing and checked by hasCredentials. Both
 * schemes write the same .userKey entry, so saving one kind replaces the other's key for that
 * site.
 */
package com.netease.caipiao.common.oauth;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;

public class OAuthTokenStore {

	private static OAuthTokenStore instance = null;
	
	/**
	 * Lazily creates one shared instance; synchronized so that concurrent first calls cannot build
	 * two.
	 */
	public synchronized static OAuthTokenStore getInstance(){
		if (instance == null){
			instance = new OAuthTokenStore();
		}
		return instance;
	}
	
	public void saveCredentials(int siteType, String token, String tokenSecret) {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppState
		        .getInstance().getAppContext());

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PlatformNames.getPlatformName(siteType) + ".userKey", token);
		editor.putString(PlatformNames.getPlatformName(siteType) + ".userSecret", tokenSecret);
		editor.commit();
	}

	public void saveToken(int siteType, AccessToken token) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppState
		        .getInstance().getAppContext());
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(PlatformNames.getPlatformName(siteType) + ".userKey", token.getAccessToken()); 
			editor.putString(PlatformNames.getPlatformName(siteType) + ".expireTime", token.getExpireIn()); 
			editor.putString(PlatformNames.getPlatformName(siteType) + ".uid", token.getUid()); 
			editor.putString(PlatformNames.getPlatformName(siteType) + ".refresh", token.getRefreshToken());
			// The save time in milliseconds, as text; isExpired measures its six-day window from
			// this, not from the stored expireTime.
			editor.putString(PlatformNames.getPlatformName(siteType) + ".now",System.currentTimeMillis()+"");
			editor.commit();
			
		}
	}

	public AccessToken loadToken(int siteType) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppState
		        .getInstance().getAppContext());
		AccessToken token = null;
		if (settings != null) {

			String accessToken = settings.getString(
					PlatformNames.getPlatformName(siteType) + ".userKey", "");
			String expireIn = settings.getString(
					PlatformNames.getPlatformName(siteType) + ".expireTime", "");
			String uid = settings.getString(
					PlatformNames.getPlatformName(siteType) + ".uid", "");
			String refreshToken = settings.getString(PlatformNames
			        .getPlatformName(siteType) + ".refresh", "");
			// !"".endsWith(x) is true only when x is non-empty, so a token is built only if an
			// access token was stored; otherwise the result is null.
			if (!"".endsWith(accessToken)) {
				token = new AccessToken(accessToken, expireIn, uid, refreshToken);
			}
		}
		return token;
	}

	public OAuthToken loadCredentials(int siteType) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppState
		        .getInstance().getAppContext());
		String token = settings.getString(
		        PlatformNames.getPlatformName(siteType) + ".userKey", "");
		String tokenSecret = settings.getString(PlatformNames.getPlatformName(siteType)
		        + ".userSecret", "");
		// Missing entries default to empty strings, so this never returns null.
		return new OAuthToken(token, tokenSecret);
	}

	public boolean hasCredentials(int siteType) {
		// Auth type 2 sites depend on the age of the saved access token; the others need both key
		// and secret from fixed keys for sites 0 and 1, so any other site type gets two empty
		// strings and reports false.
		if (this.getAuthType(siteType) == 2) {
			return isTokenValid(siteType);
		} else {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppState
			        .getInstance().getAppContext());
			if (settings != null) {

				String userKey = "";
				String userSecret = "";
				switch (siteType) {
				case 0:
					userKey = settings.getString("netease.userKey", "");
					userSecret = settings.getString("netease.userSecret", "");
					break;
				case 1:
					userKey = settings.getString("sina.userKey", "");
					userSecret = settings.getString("sina.userSecret", "");
					break;
				}

				return !(TextUtils.isEmpty(userSecret) || TextUtils.isEmpty(userKey));
			}
		}

		return false;

	}

	public  boolean isTokenValid(int siteType) {
		AccessToken token = loadToken(siteType);
		if (token != null && !"".equals(token.getAccessToken())) {
			// 开始判断token有效期
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(AppState.getInstance()
							.getAppContext());
			if (settings != null) {
				String time = settings.getString(
						PlatformNames.getPlatformName(siteType) + ".now", "");
				boolean isExpired = isExpired(time);
				return !isExpired;
			}
		}

		return false;
	}

	private boolean isExpired(String time) {
		//6天有效期
		
		try {
			// A missing .now value ("") fails to parse and counts as expired.
			long now = Long.parseLong(time);
			long value = System.currentTimeMillis() - now;
			// 60*60*24*6*1000 = 518,400,000 ms, or six days, which fits in an int.
			if (value > 60 * 60 * 24 * 6 * 1000) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return true;
		} 
	
	}

	public String getTokenUrl(int siteType) {

		if (this.getAuthType(siteType) == 2) {
			// Every auth type 2 site gets the authorize URL built for platform 1, whatever
			// siteType is; auth type 1 sites get null.
			return WeiboConfig.buildAuthorizeUrl(1);
			
		}
		return null;
	}

	public int getAuthType(int siteType) {
		return (siteType == 2
				|| siteType == 1) ? 2 : 1;
	}
}
