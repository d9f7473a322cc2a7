package com.netease.plugin.sportlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Reloads the football comments after the user logs in to the circle, when the comments tab is
 * showing and a post id is held.
 */
class LoginCircleReceiver extends BroadcastReceiver {
    final LiveScoreDetailActivity activity;

    LoginCircleReceiver(LiveScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.netease.caipiao.intent.action.LOGGEDIN_CIRCLE".equals(intent.getAction())) {
            if (activity.selectedTab == 1 && activity.talkBallAction != null
                    && !TextUtils.isEmpty(activity.circlePostId)) {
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
}
