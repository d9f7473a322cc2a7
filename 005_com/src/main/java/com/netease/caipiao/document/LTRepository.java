/*
 * Holds app identity values that init reads once from the package's manifest metadata: app key,
 * version string and distribution channel. The channel is saved in default shared preferences, and
 * a saved value wins over the manifest on later runs. The static getters return these values with
 * fallbacks, so init must run before they return anything but defaults.
 */
package com.netease.caipiao.document;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.util.StringUtils;

public class LTRepository {
    static String appId;
    static String version;
    static String channel;

    public static void init(Context context) {
        try {

            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo("com.netease.caipiao",
                            PackageManager.GET_META_DATA);

            // A missing key makes toString throw, and the empty catch swallows it, leaving this
            // field and every later one unset.
            appId = ai.metaData.get("APPKEY").toString();
            version = ai.metaData.get("VERSION").toString();

            channel = ai.metaData.get("Channel").toString();
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            String channelKey = LTRepository.class.getName() + ".channel";
            // A stored channel overrides the manifest one, so the first channel recorded stays
            // fixed across later runs.
            channel = prefs.getString(channelKey, channel);

            if (StringUtils.isEmpty(channel))
                channel = "netease";

            SharedPreferences.Editor e = prefs.edit();
            e.putString(channelKey, channel);
            e.commit();

        } catch (Exception e) {
        }

    }

    public static String GetVersion() {
        if (StringUtils.isEmpty(version))
            return "unknown";
        return version;
    }

    public static String getApiVersion() {
        return "1.0";
    }

    public static Version GetTVersion() {
        if (StringUtils.isEmpty(version))
            return null;
        Version tv = new Version();
        // Needs at least two dot-separated integers: 2.3.1 gives major 2, minor 3, build 1, while
        // 2.3 leaves build unset.
        String[] parts = version.split("\\.");
        tv.setMajor(Integer.parseInt(parts[0]));
        tv.setMinor(Integer.parseInt(parts[1]));
        if (parts.length > 2) {
            tv.setBuild(Integer.parseInt(parts[2]));
        }

        AppLogger.logError("GetTVersion", tv.getMajor() + "." + tv.getMinor());
        return tv;
    }

    public static String GetMobileType() {
        return "android";
    }

    public static String GetChannel() {
        if (StringUtils.isEmpty(channel))
            channel = "netease";
        return channel;
    }

    public static String GetAppId() {
        return appId;
    }

    public static String getProductId() {
        return "caipiao_client";
    }

}
