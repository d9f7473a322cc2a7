package com.netease.caipiao.common.context;

import android.content.SharedPreferences;

import com.netease.hearttouch.hthttpdns.HTHttpDNS;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 线程任务，DNS反馈验证
 * 
 */
class DnsFeedbackChecker implements Runnable {
    final NetworkConfig owner;
    final SharedPreferences prefs;

    DnsFeedbackChecker(NetworkConfig owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        // HTTPDNS answer, compared below with the system resolver; the blocking lookups need a
        // worker thread.
        List<String> dnsHosts = HTHttpDNS.getInstance().getInetAddressListByHostName("api.service.example");

        try {
            InetAddress[] hosts = InetAddress.getAllByName("api.service.example");
            // Nothing is reported when either lookup is empty.
            if (hosts == null || hosts.length <= 0) {
                return;
            }

            if (dnsHosts == null || dnsHosts.size() <= 0) {
                return;
            }

            // Any system address missing from the HTTPDNS list reports true, and "dns_feedback" is
            // then left as it was.
            for (InetAddress host : hosts) {
                if (!dnsHosts.contains(host.getHostAddress())) {
                    AppState.getInstance().feedback(true);
                    return;
                }
            }

            AppState.getInstance().feedback(false);

            // 重置缓存
            prefs.edit().putBoolean("dns_feedback", false).commit();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }
}
