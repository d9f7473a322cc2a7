package com.netease.tech.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Routes the analysis uploads through the system proxy when the active network is a mobile
 * network that has one (carrier wap gateways); Wi-Fi connects directly.
 */
class HttpClientConfigurer {

    @SuppressWarnings("deprecation")
    static void configure(HttpClient client, Context context) {
        if (client == null || context == null)
            return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI)
            return;
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (!TextUtils.isEmpty(host) && port > 0) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
    }
}
