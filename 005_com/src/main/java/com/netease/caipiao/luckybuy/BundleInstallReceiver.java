/*
 * Listens for plugin-install broadcasts and asks the owning LuckyBuyActivity to rebuild its home
 * fragment when the luckybuy bundle reports an update. The activity calls register in onCreate and
 * unregister in onDestroy, so the receiver lives only as long as that activity.
 */
package com.netease.caipiao.luckybuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class BundleInstallReceiver extends BroadcastReceiver {

    final LuckyBuyActivity activity;

    BundleInstallReceiver(LuckyBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three checks must pass: the install action, the luckybuy bundle package extra, and
        // the update extra, which defaults to false when absent, so a broadcast without it is
        // ignored.
        if ("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED".equals(intent.getAction()) && "com.netease.plugin.luckybuy".equals(intent.getStringExtra("Bundle-PackageName")) && intent.getBooleanExtra("update", false)) {
            activity.ensureTitleView();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
