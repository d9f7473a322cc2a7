/*
 * Completion callback for the user info request. On success it stores the info in the session,
 * persists the session, then broadcasts getUserInfoAction with "isGetUserInfo" true. setPackage
 * limits that broadcast to this app. A failed response does nothing.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;

class LoginUserInfoCallback implements RequestCallback {

    final LoginActivity activity;

    LoginUserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            // The cast expects the request using this callback to return a UserInfoResponse.
            UserInfoResponse userInfoResponse = (UserInfoResponse) response;
            AppState.getInstance().getUserSession().setUserInfo(userInfoResponse.getUserInfo());
            ((Lottery) activity.getApplication()).saveSession();
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo", true);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

}
