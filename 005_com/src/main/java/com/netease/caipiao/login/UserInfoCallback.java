/*
 * Last step of the login chain. When the UserInfoRequest started by LoginResultCallback succeeds,
 * the user info is put on the current session and the original manager's saveSession persists it.
 * getUserInfoAction is then broadcast with isGetUserInfo true. A failed response is ignored.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;

class UserInfoCallback implements RequestCallback {
    final LoginResultCallback owner;
    final Context context;

    UserInfoCallback(LoginResultCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            final UserInfoResponse uResponse = (UserInfoResponse) response;
            AppState.getInstance().getUserSession().setUserInfo(uResponse.getUserInfo());
            // owner.owner is the BaseLoginManager that started the login.
            owner.owner.saveSession();
            final Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo", true);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
