/*
 * On each broadcast it starts a PushService message sync, but only when StringUtil reports the
 * network as available.
 */
package com.netease.caipiao.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.util.StringUtil;

public class NetworkStateListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringUtil.isNetworkAvailable(context)) {
            PushService.syncMessages(context);
        }
    }
}
