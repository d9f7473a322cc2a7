/*
 * Applies the user-info response. On success it stores the new info in the session and saves the
 * session through the application, then binds the session's info to the page.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;

class UserInfoBindListener implements RequestCallback {

    final UserInfoActivity activity;

    UserInfoBindListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            UserInfoResponse resp = (UserInfoResponse) response;
            AppState.getInstance().getUserSession().setUserInfo(resp.getUserInfo());
            // The cast requires the app's Application object to be a Lottery.
            Lottery application = (Lottery) activity.getApplication();
            application.saveSession();
        }
        // This also runs after failure, so the page shows whatever the session held before the
        // request.
        activity.userInfo = AppState.getInstance().getUserSession().getUserInfo();
        activity.bindUserInfo(activity.userInfo);
    }

}
