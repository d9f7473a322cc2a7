/*
 * Broadcast receiver that, for each delivered intent, checks through StringUtils whether the
 * network is available for the receiving context.
 */
package com.netease.caipiao.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.common.util.StringUtils;

public class NetworkStateListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(StringUtils.isNetworkAvailable(context)){

        }
    }
}
