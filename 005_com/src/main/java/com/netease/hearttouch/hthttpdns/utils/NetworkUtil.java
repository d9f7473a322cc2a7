package com.netease.hearttouch.hthttpdns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The kind of the current network, the key the HTTPDNS cache is kept under: "wifi_" plus the
 * access point's SSID, "mobile_" plus the mobile subtype, the type name otherwise, and "" with no
 * connection.
 */
public class NetworkUtil {

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
            return "wifi_" + (wifi == null ? "" : wifi.getSSID());
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile_" + info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
