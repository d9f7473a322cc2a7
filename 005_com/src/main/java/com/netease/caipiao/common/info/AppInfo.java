/*
 * Static holder for app identity, filled by init from the manifest meta-data, package info and a
 * saved channel. The getters supply defaults such as "unknown" or a fixed channel name when a
 * value is missing. Until init has run, or if it fails part-way, the remaining fields stay null.
 * metaChannel keeps this build's own channel, while channel is replaced by any value already saved
 * in the default SharedPreferences and then saved back.
 */
package com.netease.caipiao.common.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.util.StringUtils;

public class AppInfo {

	static String version;

	static String versionName;
	
	static String channel;

	static String appKey;

	static String packageName;

	static String metaChannel;
	
	static String versionCode;

	public static void init(Context context) {
		// Any exception is swallowed, such as a null meta-data entry hitting toString or a missing
		// package. Fields assigned before the failure keep their values.
		try {
			packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			appKey = applicationInfo.metaData.get("APPKEY").toString();
			version = applicationInfo.metaData.get("VERSION").toString();
			// versionName keeps the full VERSION text, while version is shortened below.
			versionName = applicationInfo.metaData.get("VERSION").toString();
			versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// The search starts at index 2 to skip the first dot of major.minor. A later dot cuts
			// off the build part, so "3.8.1" becomes "3.8", and "3.8" has no such dot and stays as
			// it is.
			final int dot = version.indexOf('.', 2);
			if (dot > 2) {
				version = version.substring(0, dot);
			}
			// A channel from StringUtils.readChannel takes precedence over the manifest's Channel
			// meta-data.
			channel = StringUtils.readChannel(context);
			if (TextUtils.isEmpty(channel)) {
				channel = applicationInfo.metaData.get("Channel").toString();
			}
			metaChannel = channel;
			//recover channel
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// A previously saved channel overrides the one just read, so the first stored value
			// persists across later init calls.
			channel = sp.getString("com.netease.caipiao.common.d.a.channel", channel);
			if(StringUtils.isEmpty(channel)) channel = "netease";
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("com.netease.caipiao.common.d.a.channel", channel);
			// commit writes synchronously, so the channel is stored before init returns.
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static String getVersion() {
		if (StringUtils.isEmpty(version)) {
			return "unknown";
		}
		return version;
	}

	public static String getProtocolVersion() {
		return "1.1";
	}

	/**
	 * Splits version on dots: "3.8" gives major 3 and minor 8, and a build is set only when there
	 * is a third part. A version with no dot throws ArrayIndexOutOfBoundsException, and
	 * non-numeric parts throw NumberFormatException.
	 */
	public static Version getVersionInfo() {
		if (StringUtils.isEmpty(version)) {
			return null;
		}
		final Version versionInfo = new Version();
		final String[] parts = version.split("\\.");
		versionInfo.setMajor(Integer.parseInt(parts[0]));
		versionInfo.setMinor(Integer.parseInt(parts[1]));
		if (parts.length > 2) {
			versionInfo.setBuild(Integer.parseInt(parts[2]));
		}
		AppLogger.logDebug("GetTVersion", versionInfo.getMajor() + "." + versionInfo.getMinor());
		return versionInfo;
	}

	public static String getPlatform() {
		return "android";
	}

	/**
	 * Fills in the default channel on first use if init never set one, so the result is not empty.
	 */
	public static String getChannel() {
		if (StringUtils.isEmpty(channel)) {
			channel = "netease";
		}
		return channel;
	}

	public static String getMetaChannel() {
		if (StringUtils.isEmpty(metaChannel)) {
			metaChannel = "netease";
		}
		return metaChannel;
	}

	@Deprecated
	public static boolean isLedeApp() {
		return "com.netease.caipiaolede".equals(packageName);
	}

	/**
	 * Delegates to the ChannelManager account on every call, with nothing cached here.
	 */
	public static String getUserName() {
		return ChannelManager.getInstance().getAccount().getUserName();
	}
	
	public static String getUserId() {
		return ChannelManager.getInstance().getAccount().getUserId();
	}
	
	public static String getVersionCode(){
		return versionCode;
	}
	
	public static String getUserAgent() {
        // Produces a string such as NTES(android 10;maker model;1080*1920) Lottery/3.8_123
        // channel/x. A manufacturer that is empty or "unknown" is left out.
        String ua = "NTES(android " + android.os.Build.VERSION.RELEASE + ";";
        if (!"unknown".equals(android.os.Build.MANUFACTURER) && !StringUtils.isEmpty(android.os.Build.MANUFACTURER)) {
        ua += android.os.Build.MANUFACTURER + " ";
        }
        ua += android.os.Build.MODEL + ";";
        final NetworkConfig networkConfig = AppState.getInstance().getSettingsCache();
        ua += networkConfig.getScreenWidth() + "*" + networkConfig.getScreenHeight();
        ua += ") Lottery/" + AppInfo.getVersion();
        ua += "_" + AppInfo.getVersionCode();
        ua += " channel/" + AppInfo.getChannel();
        return ua;
    }

	/**
	 * Returns the full manifest version, unlike the shortened value from getVersion.
	 */
	public static String getRawVersionName() {
		if(StringUtils.isEmpty(versionName))
			return "unknown";
		return versionName;
	}

}
