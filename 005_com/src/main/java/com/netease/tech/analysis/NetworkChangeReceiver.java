/*
 * Broadcast receiver that listens for connectivity changes and, when analysis.configState is 2 and
 * the network is available, calls postSessionStart. registerReceiver and unregisterReceiver bind
 * it to a context and must be called in pairs on the same receiver instance.
 */
package com.netease.tech.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class NetworkChangeReceiver extends BroadcastReceiver{

    final MobileAnalysis analysis;
    NetworkChangeReceiver(  MobileAnalysis mobileAnalysis){

        analysis = mobileAnalysis;

    }

   
    @Override
    public void onReceive(Context context, Intent intent) {

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

            // The availability check uses the shared appContext, not the context passed to
            // onReceive.
            if (analysis.configState == 2 &&
            		analysis.isNetworkAvailable(analysis.appContext)) {

                analysis.postSessionStart();

            }

        }

    }

    public void registerReceiver(Context context) {

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // A null context makes registration a no-op, so a later unregister with a real context
        // would fail.
        if (null != context)

            context.registerReceiver(this, intentFilter);

    }

    public void unregisterReceiver(Context context) {

        if (null != context)

            context.unregisterReceiver(this);

    }

}
