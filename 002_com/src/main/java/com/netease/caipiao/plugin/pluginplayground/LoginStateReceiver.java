/*
 * Broadcast receiver that makes PlayGroundListActivity fetch sign-in info after a successful login
 * broadcast while currency mode is 1. Its action string is built from the host APK context's
 * package name, and register and unregister both go through that context's application context, so
 * each unregister must follow a register on the same instance; Android throws
 * IllegalArgumentException when unregistering a receiver that is not registered.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;

import plugin.playground.PlaygroundFactory;

class LoginStateReceiver extends BroadcastReceiver {
    final PlayGroundListActivity activity;
    final String loginAction;

    LoginStateReceiver(PlayGroundListActivity activity) {
        // Built once per instance, so the filter in register and the check in onReceive use the
        // same string.
        loginAction = ServiceHub.getInstance().getBundleContext().getAPKContext().getPackageName()
                + "_.intent.action.LOGGED_IN";
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions, and the login action in any other currency mode, are ignored.
        if (loginAction.equals(action) && PlaygroundFactory.getCurrencyMode() == 1) {
            // getExtras() is read without a null check, so the broadcast must carry extras; a
            // missing isLoginSuccess flag reads as false.
            if (intent.getExtras().getBoolean("isLoginSuccess")) {
                activity.fetchSignInfo();
            }
        }
    }

    void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(loginAction);
        ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext()
                .registerReceiver(this, filter);
    }

    void unregister() {
        ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext()
                .unregisterReceiver(this);
    }
}
