/*
 * Callback that stores the user info from a successful response in the current session and saves
 * the session through the application, which must be a Lottery. Null or failed responses are
 * ignored. A successful response must be a UserInfoResponse, or the cast fails.
 */
package com.netease.caipiao.pay;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;

class UserInfoRequestListener implements RequestCallback {
	final PayUnitedActivity activity;

	UserInfoRequestListener(PayUnitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
	    if ((response == null) || !response.isSuccessful()) {
	        return;
	    }
	    UserInfoResponse userInfo = (UserInfoResponse)response;
	    AppState.getInstance().getUserSession().setUserInfo(userInfo.getUserInfo());
	    ((Lottery) activity.getApplication()).saveSession();
	}
}
