/*
 * On a successful user info reply, stores the user info in the session, refreshes the login
 * activity's title view, and broadcasts getUserInfoAction with isGetUserInfo set to true to this
 * app's package only. Failed replies are ignored.
 */
package com.netease.caipiao.common.cs50;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;

class LoginResponseCallback implements RequestCallback {
    final CS50LoginActivity activity;

    LoginResponseCallback(CS50LoginActivity act) {
        activity = act;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            // A successful reply must be a UserInfoResponse, or this cast throws.
            UserInfoResponse infoResponse = (UserInfoResponse) response;
            AppState.getInstance().getUserSession().setUserInfo(infoResponse.getUserInfo());
            // The session is updated first so that the refreshed title view reads the new user.
            activity.ensureTitleView();

            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo", true);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }
}
