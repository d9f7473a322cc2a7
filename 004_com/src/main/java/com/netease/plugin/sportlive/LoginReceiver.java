/*
 * Broadcast receiver for the detail screen. After a circle-login broadcast, it reloads talk-ball
 * data for the current circle post when tab 1 is selected. register must be called before
 * unregister, because unregistering a receiver that is not registered throws.
 */
package com.netease.plugin.sportlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

class LoginReceiver extends BroadcastReceiver {
    final LQLiveScoreDetailActivity activity;

    LoginReceiver(LQLiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.netease.caipiao.intent.action.LOGGEDIN_CIRCLE".equals(intent.getAction())) {
            // Nothing is refreshed without a talkBallAction and a non-empty post id.
            if (activity.selectedTab == 1 &&
                    activity.talkBallAction != null && !TextUtils.isEmpty(activity.circlePostId)) {
                activity.talkBallAction.refreshData(activity.circlePostId);
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.caipiao.intent.action.LOGGEDIN_CIRCLE");
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
} // end class LoginReceiver
