/*
 * Reads and writes the app's default SharedPreferences. Primitive getters return the stored value
 * or a default. Each put*2 method writes one key and commits before returning, synchronized on
 * this instance. Objects such as the user session, app and lottery versions, spot ad, bet rule and
 * recent account names are stored as JSON strings through JsonMapper and parsed back on read, and
 * a missing key gives null. Most methods from putInt onward are aliases that forward to these, so
 * both names touch the same key.
 */
package com.netease.caipiao.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.SpotAdView;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.types.VersionHelper;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences {
	/**
	 * Key names for per-game settings. The two arrays list the games in different orders, so the
	 * same index does not name the same game in both.
	 */
	public static final String alarmBuyKeys[] = { "alarm_buy_ssq", "alarm_buy_dlt", "alarm_buy_3d", "alarm_buy_qlc", "alarm_buy_qxc",
			"alarm_buy_pl3", "alarm_buy_pl5" };
	public static final String awardPushKeys[] = { "award_push_ssq", "award_push_dlt", "award_push_x3d", "award_push_qlc", "award_push_pl3",
			"award_push_pl5", "award_push_qxc" };
	/**
	 * The first award-push key also marks that the first-run award gate has been opened.
	 */
	public static final String KEYS[] = awardPushKeys;
	/**
	 * Obtained once in the constructor from the context's default preferences; every read and
	 * write in this class goes through it.
	 */
	private final SharedPreferences preferences;
	SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	public AppPreferences(Context context) {
		preferenceListener = new PreferenceChangeListener(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolean(String name, boolean value) {
		return preferences.getBoolean(name, value);
	}

	public long getLong(String name, long value) {
		return preferences.getLong(name, value);
	}

	/**
	 * A missing key reads as 0, so callers cannot tell it from a stored 0.
	 */
	public int getInt(String name) {
		return preferences.getInt(name, 0);
	}

	public int getInt(String name, int value) {
		return preferences.getInt(name, value);
	}

	/**
	 * commit() writes to storage before returning. The lock serializes writes made through this
	 * object, but not reads.
	 */
	public synchronized void putInt2(String name, int value) {
		preferences.edit().putInt(name, value).commit();
	}

	public synchronized void putBoolean2(String name, boolean b) {
		preferences.edit().putBoolean(name, b).commit();
	}

	public synchronized void putLong2(String name, long value) {
		preferences.edit().putLong(name, value).commit();
	}

	public synchronized void putString2(String name, String value) {
		preferences.edit().putString(name, value).commit();
	}

	/**
	 * A missing key reads as an empty string.
	 */
	public String getString(String name) {
		return preferences.getString(name, "");
	}

	/**
	 * Parses the stored JSON array into a raw ArrayList, hence the unchecked conversion. A missing
	 * or empty value returns null rather than an empty list. For example, a stored ["a","b"]
	 * yields a two-element list.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getLotteryUsers() {
		String users = preferences.getString("lottery_users", "");
		if (!StringUtils.isEmpty(users))
			return JsonMapper.getInstance().fromJson(users, ArrayList.class);
		return null;
	}

	/**
	 * A null list stores an empty string, which getLotteryUsers then reads back as null.
	 */
	public synchronized void setLotteryUsers(List<String> usernames) {
		String users = "";
		if (usernames != null) {
			// keep at most 10 users
			if (usernames.size() > 10) {
				// subList gives a view of the first ten names and leaves the caller's list
				// unchanged. With 12 names, only names 0 to 9 are saved.
				usernames = usernames.subList(0, 10);
			}
			users = JsonMapper.getInstance().toJson(usernames);
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lottery_users", users);
		editor.commit();
	}

	/**
	 * In SharedPreferences, putString with null removes the key, so a later getLotteryVersion
	 * returns null.
	 */
	public void setLotteryVersion(VersionHelper version) {
		SharedPreferences.Editor editor = preferences.edit();
		if (version == null)
			editor.putString("lottery_version", null);
		else
			editor.putString("lottery_version", JsonMapper.getInstance().toJson(version));
		editor.commit();
	}

	public VersionHelper getLotteryVersion() {
		String str = preferences.getString("lottery_version", null);
		if (str != null)
			return JsonMapper.getInstance().fromJson(str, VersionHelper.class);
		return null;
	}

	public synchronized void setAppVersion(Version version) {
		SharedPreferences.Editor editor = preferences.edit();
		if (version == null)
			editor.putString("app_version", null);
		else
			editor.putString("app_version", JsonMapper.getInstance().toJson(version));
		editor.commit();
	}

	public Version getAppVersion() {
		String str = preferences.getString("app_version", null);
		if (str != null)
			return JsonMapper.getInstance().fromJson(str, Version.class);
		return null;
	}

	/**
	 * Only the GameRule built by genGameRule is saved, not the whole BetSetting; null removes the
	 * stored rule.
	 */
	public synchronized void setBetSetting(BetSetting betSetting) {
		SharedPreferences.Editor editor = preferences.edit();
		if (betSetting == null)
			editor.remove("lottery_bet_setting");
		else
			editor.putString("lottery_bet_setting", JsonMapper.getInstance().toJson(betSetting.genGameRule()));
		editor.commit();
	}

	/**
	 * Returns the shared BetSetting instance, loading the saved rule into it when one exists. With
	 * nothing saved, the instance is returned as it is.
	 */
	public BetSetting getBetSetting() {
		String str = preferences.getString("lottery_bet_setting", null);
		BetSetting betSetting = BetSetting.getInstance();
		if (str != null)
			betSetting.initG2CByPreference(JsonMapper.getInstance().fromJson(str, BetSetting.GameRule.class));
		return betSetting;
	}

	public synchronized void setSpotAdView(SpotAdView spotAdView) {
		SharedPreferences.Editor editor = preferences.edit();
		if (spotAdView == null)
			editor.putString("lottery_spot_ad_view", null);
		else
			editor.putString("lottery_spot_ad_view", JsonMapper.getInstance().toJson(spotAdView));
		editor.commit();
	}

	public SpotAdView getSpotAdView() {
		String str = preferences.getString("lottery_spot_ad_view", null);
		if (str != null)
			return JsonMapper.getInstance().fromJson(str, SpotAdView.class);
		return null;
	}

	/**
	 * Same pattern as the other object setters: null removes the key, otherwise the session is
	 * saved as JSON.
	 */
	public synchronized void setUserSession(UserSession user) {
		SharedPreferences.Editor editor = preferences.edit();
		if (user == null)
			editor.putString("lottery_user", null);
		else
			editor.putString("lottery_user", JsonMapper.getInstance().toJson(user));
		editor.commit();
	}

	public UserSession getUserSession() {
		String str = preferences.getString("lottery_user", null);
		if (str != null)
			return JsonMapper.getInstance().fromJson(str, UserSession.class);
		return null;
	}


	/**
	 * Each method below forwards to one of the methods above and shares its key, commit and
	 * locking.
	 */
	public void putInt(String name, int value) {
		putInt2(name, value);
	}

	public void putBoolean(String name, boolean b) {
		putBoolean2(name, b);
	}

	public void putString(String name, String value) {
		putString2(name, value);
	}

	public void put(String name, String value) {
		putString2(name, value);
	}

	public void putStringCache(String name, String value) {
		putString2(name, value);
	}

	public void putValue(String name, String value) {
		putString2(name, value);
	}

	public String getValue(String name) {
		return getString(name);
	}

	public boolean isEnabled(String name, boolean value) {
		return getBoolean(name, value);
	}

	public void saveUserSession(UserSession user) {
		setUserSession(user);
	}

	public void saveSession(UserSession user) {
		setUserSession(user);
	}

	public void saveBetSetting(BetSetting betSetting) {
		setBetSetting(betSetting);
	}

	public VersionHelper getVersionHelper() {
		return getLotteryVersion();
	}

	public void saveVersionInfo(VersionHelper version) {
		setLotteryVersion(version);
	}

	/**
	 * The version that last ran, null on a first install.
	 */
	public Version getLastVersion() {
		return getAppVersion();
	}

	public ArrayList<String> getAccountHistory() {
		return getLotteryUsers();
	}

	public ArrayList<String> getRecentAccounts() {
		return getLotteryUsers();
	}

	public void saveAccountHistory(List<String> usernames) {
		setLotteryUsers(usernames);
	}

	public void saveRecentAccounts(List<String> usernames) {
		setLotteryUsers(usernames);
	}

	public void saveSpotAd(SpotAdView spotAdView) {
		setSpotAdView(spotAdView);
	}

	public SpotAdView getSavedSpotAd() {
		return getSpotAdView();
	}
}
