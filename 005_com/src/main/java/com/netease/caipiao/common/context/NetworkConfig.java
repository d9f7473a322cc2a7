package com.netease.caipiao.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.types.Server;

import java.util.Locale;
import java.util.UUID;

/**
 * Device and network facts that requests attach: device id, screen size, the current APN and the
 * proxy that the system sets. Lottery.initDisplayMetrics calls init; the connectivity broadcast
 * calls checkNetwork and refresh.
 */
public class NetworkConfig {
    private Context context;
    private String deviceId;
    private int screenWidth;
    private int screenHeight;
    private final ApnInfo networkInfo = new ApnInfo();
    private final ProxyConfig proxyConfig = new ProxyConfig();

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        checkNetwork(this.context);
    }

    /**
     * Reads the network state again and, when the check-DNS broadcast asked for it, compares the
     * system resolver with HTTPDNS on a worker thread.
     */
    public void refresh() {
        if (context == null) {
            return;
        }
        checkNetwork(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("dns_feedback", false)) {
            new Thread(new DnsFeedbackChecker(this, prefs)).start();
        }
    }

    public void checkNetwork(Context ctx) {
        String apn = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                apn = info.getExtraInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkInfo.apnType = apn;
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        proxyConfig.proxyServer = TextUtils.isEmpty(host) ? null : new Server(host, port);
    }

    public String getDeviceId() {
        if (deviceId == null && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                id = prefs.getString("device_uuid", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("device_uuid", id).commit();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * The percentage gate hashes the device id into its bucket.
     */
    public String getBucketKey() {
        return getDeviceId();
    }

    /**
     * The analytics app id is the channel's product id.
     */
    public String getAppId() {
        return ChannelManager.getInstance().getChannelConfig2().getProductId();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean isProxyEnabled() {
        return proxyConfig.proxyServer != null;
    }

    public ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public ProxyConfig getProxySettings() {
        return proxyConfig;
    }

    public ProxyConfig getNetworkSettings() {
        return proxyConfig;
    }

    public ProxyConfig getConnectionSettings() {
        return proxyConfig;
    }

    public ApnInfo getNetworkInfo() {
        return networkInfo;
    }

    public boolean isWapApn() {
        return networkInfo.apnType != null && networkInfo.apnType.toLowerCase(Locale.US).contains("wap");
    }

    /**
     * On a WAP access point payment pages go through the WAP route.
     */
    public boolean isForceWapPay() {
        return isWapApn();
    }

    public boolean isWifi(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The mobile operator's name, "" when there is none.
     */
    public String getNetworkName(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static class ApnInfo {
        String apnType;

        /**
         * The access point of the mobile connection, null on wifi or without one.
         */
        public String getApnType() {
            return apnType;
        }
    }

    public static class ProxyConfig {
        Server proxyServer;

        public Server getProxyServer() {
            return proxyServer;
        }
    }
}
