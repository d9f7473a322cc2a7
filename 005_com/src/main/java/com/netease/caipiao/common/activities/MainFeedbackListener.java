/*
 * Mirrors the unread feedback message count into AppState. A positive count sets lotteryReady and
 * pushEnabled to true, stores the count in selectedIndex, and broadcasts the new-feedback action
 * to this package, which MainBroadcastReceiver turns into a badge. A count of zero or less resets
 * all three without broadcasting.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;

class MainFeedbackListener implements OnMessageListener {

    final MainActivity activity;

    MainFeedbackListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceiveMsg(int count) {
        if (count > 0) {
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getNewFeedbackAction);
            intent.setPackage(activity.getPackageName());
            AppState.getInstance().lotteryReady = true;
            AppState.getInstance().pushEnabled = true;
            AppState.getInstance().selectedIndex = count;
            AppState.getInstance().getAppContext().sendBroadcast(intent);
        } else {
            AppState.getInstance().lotteryReady = false;
            AppState.getInstance().pushEnabled = false;
            AppState.getInstance().selectedIndex = 0;
        }
    }

}
