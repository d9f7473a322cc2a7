/*
 * Listens for four broadcasts for the balance screen, registered on that activity by
 * registerActions. Closing the balance view finishes the screen, and a password change passes a
 * null URI to the application's handleUri. A login result finishes the screen on failure and
 * always clears the cached avatar URL, and an avatar change refreshes the avatar.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.util.NotificationHelper;

class RechargeReceiver extends BroadcastReceiver {

    final RechargeActivity activity;
    
    RechargeReceiver(RechargeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.closeBalanceAction.equals(action)) {
            activity.finish();
        } else if (NotificationHelper.changePasswordAction.equals(action)) {
            ((Lottery) activity.getApplication()).handleUri((String) null);
        } else if (NotificationHelper.loggedInAction.equals(action)) {
            // The logged-in broadcast must carry extras, because a null Bundle makes getBoolean
            // throw. A missing isLoginSuccess key reads as false and finishes the screen.
            Bundle bundle = intent.getExtras();
            boolean bool = bundle.getBoolean("isLoginSuccess");
            if (!bool) {
                activity.finish();
            }
            activity.avatarUrl = null;
        } else if ("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE"
                .equals(action)) {
            activity.refreshAvatar();
        }
    }

    public void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.closeBalanceAction);
        filter.addAction(NotificationHelper.changePasswordAction);
        filter.addAction(NotificationHelper.loggedInAction);
        filter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");
        activity.registerReceiver(this, filter);
    }

}
