/*
 * Routes network changes and app broadcasts to the hall screen. register subscribes this receiver
 * on its HallNewActivity for ten actions. onReceive sends each action to period refreshes, a hall
 * data request or one of the activity's UI methods. newUserAction and activityStateChangedAction
 * are subscribed but match no branch, so they arrive and are ignored. unregister must be paired
 * with a prior register on the same activity.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.services.HallService;
import com.netease.caipiao.common.types.JiaJiangPrompt;
import com.netease.caipiao.common.util.JiajiangPromptManager;
import com.netease.caipiao.common.util.NotificationHelper;

class HallConnectivityReceiver extends BroadcastReceiver {

    /**
     * Activity whose fields and UI methods the handlers drive, and the context the receiver is
     * registered on and removed from.
     */
    final HallNewActivity activity;

    HallConnectivityReceiver(HallNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Connectivity changes refresh all periods only while the "ssc" status is exactly 11;
            // the null check comes first because comparing a null Integer with 11 would unbox and
            // throw.
            if (PeriodManager.getInstance().getGameStatus("ssc") != null
                            && PeriodManager.getInstance().getGameStatus("ssc") == 11) {
                PeriodManager.getInstance().refreshAll();
            }
        } else if (NotificationHelper.refreshHallAction.equals(action)) {
            PeriodManager.getInstance().refreshAll();
        } else if (NotificationHelper.jiajiangPromptShowAction.equals(action)) {
            // The prompt is parsed from the "jiajiangPrompt" JSON extra and stored on the activity
            // in both branches, so it stays available when the manager says not to show it now.
            String infoJson = intent.getStringExtra("jiajiangPrompt");
            JiaJiangPrompt prompt = JsonMapper.getInstance().fromJson(infoJson, JiaJiangPrompt.class);
            if (JiajiangPromptManager.getInstance().shouldShowPrompt()) {
                activity.jiaJiangPrompt = prompt;
                activity.showJiaJiangDialog(prompt);
            } else {
                activity.jiaJiangPrompt = prompt;
            }
        } else if (NotificationHelper.couponOutOfDateAction.equals(action)) {
            activity.showCoupon();
        } else if (NotificationHelper.loggedInAction.equals(action) || NotificationHelper.loggedOutAction.equals(action)) {
            HallService.getInstance().requestFromServer();
        } else if (NotificationHelper.hallAllInfoAction.equals(action)) {
            activity.updateTitle();
        } else if (NotificationHelper.hallAdInfoAction.equals(action)) {
            activity.showPictureGallery();
        }
    }

    public void register() {
        IntentFilter awardNotificationFilter = new IntentFilter();
        awardNotificationFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        awardNotificationFilter.addAction(NotificationHelper.newUserAction);
        awardNotificationFilter.addAction(NotificationHelper.refreshHallAction);
        awardNotificationFilter.addAction(NotificationHelper.activityStateChangedAction);
        awardNotificationFilter.addAction(NotificationHelper.jiajiangPromptShowAction);
        awardNotificationFilter.addAction(NotificationHelper.couponOutOfDateAction);
        awardNotificationFilter.addAction(NotificationHelper.loggedInAction);
        awardNotificationFilter.addAction(NotificationHelper.loggedOutAction);
        awardNotificationFilter.addAction(NotificationHelper.hallAllInfoAction);
        awardNotificationFilter.addAction(NotificationHelper.hallAdInfoAction);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps cannot
        // deliver these actions; earlier releases use the flagless call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, awardNotificationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, awardNotificationFilter);
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so call this once per
     * register.
     */
    public void unregister() {
        activity.unregisterReceiver(this);
    }

}
