/*
 * Reacts to four broadcasts for the group-buy creation page. A nickname-created broadcast
 * refreshes the title view only while pendingLogin is set and then clears the flag, so it
 * refreshes once per pending login. The CreateGroupBuyActivity_PAY action always refreshes it.
 * Payment success closes the page, and a need-nickname broadcast opens the fill-nickname dialog.
 * register and unregister must be paired.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;

class CreateGroupBuyReceiver extends BroadcastReceiver {
    
    final CreateGroupBuyActivity activity;

    CreateGroupBuyReceiver(CreateGroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The filter built in register admits only these four actions, so an action is expected to
        // be present here.
        if (action.equals(NotificationHelper.createNicknameOkAction)) {
            if (activity.pendingLogin) {
                activity.ensureTitleView();
                activity.pendingLogin = false;
            }
        } else if ("CreateGroupBuyActivity_PAY".equals(action)) {
            activity.ensureTitleView();
        } else if (NotificationHelper.paySuccessAction.equals(action)) {
            activity.finish();
        } else if (NotificationHelper.needAddNicknameAction.equals(action)) {
            AwardDisplayUtil.showFillNicknameDialog(activity);
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.createNicknameOkAction);
        intentFilter.addAction(NotificationHelper.paySuccessAction);
        intentFilter.addAction("CreateGroupBuyActivity_PAY");
        intentFilter.addAction(NotificationHelper.needAddNicknameAction);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }
}
