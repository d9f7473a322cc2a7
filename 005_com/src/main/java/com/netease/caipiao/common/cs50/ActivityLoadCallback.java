/*
 * Reacts to the Picasso image load for the activity popup. On success it stores cs50_activity as 1
 * in settings, sets activityState to 2 and shows the dialog. On error it sets activityState to 3
 * and resets LotteryState. Both paths drop the manager's channelActivityInfo.
 */
package com.netease.caipiao.common.cs50;

import android.app.Dialog;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.LotteryState;
import com.squareup.picasso.Callback;

class ActivityLoadCallback implements Callback {
    final LotteryActivityManager manager;
    final Dialog dialog;

    ActivityLoadCallback(LotteryActivityManager m, Dialog d) {
        manager = m;
        dialog = d;
    }

    @Override
    public void onSuccess() {

        // A successful load does nothing at all unless the manager still reports that the popup
        // should be shown.
        if (manager.shouldShowPopup()) {
            try {
                ((Lottery) AppState.getInstance().getAppContext().getApplicationContext()).getSettings().putInt(
                        "cs50_activity", 1);
                LotteryActivityManager.activityState = 2;
                dialog.show();
                LotteryState.getInstance().setCs50Visible(true);
            } catch (Exception e) {}

            manager.channelActivityInfo = null;
        }
    }

    @Override
    public void onError() {
        manager.channelActivityInfo = null;
        LotteryActivityManager.activityState = 3;
        LotteryState.getInstance().reset();
    }
}
