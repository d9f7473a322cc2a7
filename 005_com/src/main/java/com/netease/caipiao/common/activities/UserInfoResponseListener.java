/*
 * Callback for the user info request made on behalf of a LoginResponseListener. On success it
 * stores the returned user info in the app session and saves the session through the owner's
 * lottery object. It then broadcasts the get-user-info action with isGetUserInfo set to true,
 * limited to this package. An unsuccessful response does nothing, and the cast assumes a
 * successful response is a UserInfoResponse.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;

class UserInfoResponseListener implements RequestCallback {

    final LoginResponseListener loginListener;
    
    UserInfoResponseListener(LoginResponseListener loginListener) {
        this.loginListener = loginListener;
    }
    
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) response;
            // The session is updated before it is saved and broadcast so both see the new user
            // info.
            AppState.getInstance().getUserSession().setUserInfo(userInfoResponse.getUserInfo());
            loginListener.owner.lottery.saveSession();
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.getUserInfoAction);
            intent.putExtra("isGetUserInfo", true);
            intent.setPackage(loginListener.owner.lottery.getPackageName());
            loginListener.owner.lottery.sendBroadcast(intent);
        }
    }

}
