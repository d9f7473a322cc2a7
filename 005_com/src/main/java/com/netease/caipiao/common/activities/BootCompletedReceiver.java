/*
 * Waits for the plugin framework's boot-completed broadcast, then loads the plugin and UI-bus
 * configuration and checks the shared bootCompleted flag on the splash activity. The receiver
 * unregisters itself on the first matching broadcast, so this work runs once for each
 * registration.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.PluginUrls;
import com.netease.tech.plugin.core.ServiceLocator;

class BootCompletedReceiver extends BroadcastReceiver {

    final SplashActivity activity;

    BootCompletedReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED".equals(intent.getAction())) {
            ServiceLocator.loadPluginConfig(PluginUrls.getPluginConfigUrl());
            unregister();

            AppState.getInstance().getUiBus().refreshOnlineConfig(PluginUrls.getUibusConfigUrl());

            // If bootCompleted was already true, the splash finishes now. Otherwise the flag is
            // set so that a later check finds it.
            if (activity.bootCompleted) {
                activity.finish();
            }
            activity.bootCompleted = true;
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // This is wrapped because unregistering a receiver that is not registered throws
        // IllegalArgumentException, and a second call here would hit that.
        try {
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
