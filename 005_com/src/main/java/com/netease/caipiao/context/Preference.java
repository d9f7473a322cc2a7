/*
 * Wraps the app's default SharedPreferences. It declares the key names and default values for
 * settings and provides store/get pairs that save the version, notices, bet setting and user
 * session as JSON through JsonSerializer. Each store method writes synchronously with commit().
 * Passing null to a store clears the key: putString with null acts as a removal. Each get method
 * returns null when its key is absent, except getNotices, which starts from an empty list.
 */
package com.netease.caipiao.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.caipiao.json.JsonSerializer;
import com.netease.caipiao.common.types.Notice;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.VersionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Preference {

    public static final String PREFERENCE_KEY_LOTTERY_BET_SETTING = "lottery_bet_setting";

    public static final String PREFERENCE_KEY_LOTTERY_VERSION = "lottery_version";
    public static final String PREFERENCE_KEY_LOTTERY_NOTICES = "lottery_notices";
    public static final String PREFERENCE_KEY_LOTTERY_USER = "lottery_user";
    public static final String PREFERENCE_KEY_LOTTERY_COLLECTION = "lottery_collection";
    public static final String PREFERENCE_KEY_LOTTERY_POLL_MESSAGES = "lottery_poll_messages";
    public static final String PREFERENCE_KEY_LOTTERY_GROUP_ORDER_SETTING = "lottery_order_setting";
    public static final String PREFERENCE_KEY_LOTTERY_PUSH_MESSAGES = "lottery_push_messages";

    public static final String PREFERENCE_KEY_REFRESH_TIME_PERIOD_INFO = "refresh_time_period_info";
    public static final String PREFERENCE_KEY_REFRESH_TIME_AWARD_INFO = "refresh_time_award_info";

    public static final String PREFERENCE_KEY_SETTING_HALL = "setting_hall_games";
    /**
     * Per-game switch keys, one for each game code used elsewhere, such as ssq, dlt and kl8.
     */
    public static final String[] PREFERENCE_KEY_SETTING_GAMES_SWITCH = { "ssq",
	    "dlt", "d11", "ssc",
	    "jxssc", "x3d", "qlc",
	    "qxc", "kl8", "pl3",
	    "pl5" };
    public static final String PREFERENCE_KEY_SETTING_WEIBO_ACCOUNT = "setting_weibo_account";
    public static final String PREFERENCE_KEY_SETTING_ADD_FOLLOWING = "add_following";
    public static final String PREFERENCE_KEY_PLAYING_FREQUENCE = "games_playing_frequence";
    public static final String PREFERENCE_KEY_SETTING_PUSH_SYSTEM_NOTICE = "setting_push_system_notice";
    public static final String PREFERENCE_KEY_SETTING_PUSH_AWARD_NOTICE = "setting_push_award_notice";
    public static final String PREFERENCE_KEY_SETTING_REMEMBER_PASSWD = "setting_remember_passwd";
    public static final String PREFERENCE_KEY_SETTING_AUTO_LOGIN = "setting_auto_login";
    public static final String PREFERENCE_KEY_FLAG_FIRST_INSTALLATION = "first_installation";
    public static final String PREFERENCE_KEY_SETTING_VIBRATE_CHOOSING = "setting_vibrate_choosing";
    public static final String PREFERENCE_KEY_SETTING_SUPPORT_LANDSCAPE = "setting_support_landscape";
    public static final String PREFERENCE_KEY_SETTING_ALARM_BUY = "setting_alarm_buy";
    public static final String PREFERENCE_KEY_SETTING_ALARM_BUY_TIME = "setting_alarm_buy_time";
    public static final String PREFERENCE_KEY_SETTING_ALARM_BUY_SOUND = "setting_alarm_buy_sound";
    public static final String PREFERENCE_KEY_SETTING_PUSH_SOUND = "setting_push_sound";
    /**
     * Per-game keys for the buy-reminder switches.
     */
    public static final String[] PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES = { "alarm_buy_ssq",
	    "alarm_buy_dlt", "alarm_buy_3d", "alarm_buy_qlc", "alarm_buy_qxc", "alarm_buy_pl3",
	    "alarm_buy_pl5" };

    /**
     * Default values paired with the keys above, for use when a key has never been written;
     * C2DMClient reads the two push defaults this way.
     */
    public static final boolean PREFERENCE_DEFAULT_VALUE_SUPPORT_LANDSCAPE = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_VIBRATE_CHOOSING = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_REMEMBER_PASSWD = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_AUTO_LOGIN = false;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_SYSTEM_NOTICE = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_AWARD_NOTICE = false;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_SOUND = false;

    private SharedPreferences prefs;

    public Preference(Context context) {
	prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void storeVersion(VersionHelper version) {
	SharedPreferences.Editor editor = prefs.edit();
	if (version == null) {
	    // On Android, putting a null string removes the key, so the next getVersion returns null.
	    editor.putString(PREFERENCE_KEY_LOTTERY_VERSION, null);
	} else {
	    editor.putString(PREFERENCE_KEY_LOTTERY_VERSION, JsonSerializer.getInstance().serialize(
		    version));
	}
	editor.commit();
    }

    public VersionHelper getVersion() {
	VersionHelper version = null;
	String versionJson = prefs.getString(PREFERENCE_KEY_LOTTERY_VERSION, null);
	if (versionJson != null) {
	    version = (VersionHelper) JsonSerializer.getInstance().deserialize(versionJson,
		    VersionHelper.class);
	}
	return version;
    }

    public void storeNotices(List<Notice> notices) {
	SharedPreferences.Editor editor = prefs.edit();
	if (notices == null) {
	    editor.putString(PREFERENCE_KEY_LOTTERY_NOTICES, null);
	} else {
	    // The first 10 notices are kept in their incoming order, and only those 10 are then
	    // sorted. Example: 12 notices with ids 1 to 12 in ascending order keep ids 1 to 10 and
	    // store them as 10 down to 1.
	    if (notices.size() > 10) {
		notices = notices.subList(0, 10);
	    }
	    // Sorting works directly on the caller's list, or on its subList view, so the caller's
	    // ordering changes too.
	    Collections.sort(notices, new Comparator<Notice>() {
		public int compare(Notice notice0, Notice notice1) {
		    int result = notice0.getId().compareTo(notice1.getId());
		    // The comparison is negated so notices are ordered by id from highest to lowest.
		    return -result;
		}
	    });
	    editor.putString(PREFERENCE_KEY_LOTTERY_NOTICES, JsonSerializer.getInstance().serialize(
		    notices));
	}
	editor.commit();
    }

    public ArrayList<Notice> getNotices() {
	ArrayList<Notice> notices = new ArrayList<Notice>();
	String strNotice = prefs.getString(PREFERENCE_KEY_LOTTERY_NOTICES, null);
	if (strNotice != null) {
	    // The element class is passed so the list entries come back as Notice objects.
	    notices = (ArrayList<Notice>) JsonSerializer.getInstance().deserialize(strNotice,
		    ArrayList.class, Notice.class);
	}
	return notices;
    }

    public void storeBetSetting(BetSetting betSetting) {
	SharedPreferences.Editor editor = prefs.edit();
	if (betSetting == null) {
	    // Removing the key has the same effect as storing null: getBetSetting then returns null.
	    editor.remove(PREFERENCE_KEY_LOTTERY_BET_SETTING);
	} else {
	    editor.putString(PREFERENCE_KEY_LOTTERY_BET_SETTING, JsonSerializer.getInstance()
		    .serialize(betSetting));
	}
	editor.commit();
    }

    public BetSetting getBetSetting() {
	BetSetting setting = null;
	String strSetting = prefs.getString(PREFERENCE_KEY_LOTTERY_BET_SETTING, null);
	if (strSetting != null) {
	    setting = JsonSerializer.getInstance().deserialize(strSetting, BetSetting.class);
	}
	return setting;
    }

    public void storeSession(UserSession user) {
	SharedPreferences.Editor editor = prefs.edit();
	// A null user removes the stored session, so getSession returns null afterwards.
	if (user == null) {
	    editor.putString(PREFERENCE_KEY_LOTTERY_USER, null);
	} else {
	    editor.putString(PREFERENCE_KEY_LOTTERY_USER,
		    JsonSerializer.getInstance().serialize(user));
	}
	editor.commit();
    }

    public UserSession getSession() {
	UserSession user = null;
	String userJson = prefs.getString(PREFERENCE_KEY_LOTTERY_USER, null);
	if (userJson != null) {
	    user = (UserSession) JsonSerializer.getInstance()
		    .deserialize(userJson, UserSession.class);
	}
	return user;
    }
}
