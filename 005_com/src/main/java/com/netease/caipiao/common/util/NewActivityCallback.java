/*
 * Processes the reply to NewActivityManager.requestNewActivities. For a successful, non-empty
 * activity list it copies each activity's id and show parameter into the manager's
 * activityShowParams map, then broadcasts hasNewActivityAction to this app's package.
 */
package com.netease.caipiao.common.util;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewActivitysResponse;
import com.netease.caipiao.common.types.NewActivity;

class NewActivityCallback implements RequestCallback {
    final NewActivityManager owner;

    NewActivityCallback(NewActivityManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null && response.isSuccessful()) {
            NewActivitysResponse newActivitysResponse = (NewActivitysResponse) response;
            if (newActivitysResponse.getActivities() != null && newActivitysResponse.getActivities().length > 0) {
                for (NewActivity act : newActivitysResponse.getActivities()) {
                    // Entries with an empty id or an empty parameter are skipped, and a repeated
                    // id keeps its last value because put overwrites.
                    if (!TextUtils.isEmpty(act.getActId()) && !TextUtils.isEmpty(act.getActShowParam())) {
                        owner.activityShowParams.put(act.getActId(), act.getActShowParam());
                    }
                }
                // The broadcast goes out even when every entry was skipped, but not for a null or
                // empty list.
                if (owner.context != null) {
                    Intent intent = new Intent();
                    intent.setAction(NotificationHelper.hasNewActivityAction);
                    intent.setPackage(owner.context.getPackageName());
                    owner.context.sendBroadcast(intent);
                }
            }
        }
    }
}
