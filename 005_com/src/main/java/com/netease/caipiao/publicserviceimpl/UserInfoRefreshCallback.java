/*
 * Handles the response to SessionInfoServiceImpl.requestUserInfo by copying selected profile
 * fields into the session's existing UserInfo.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.types.UserInfo;

class UserInfoRefreshCallback implements RequestCallback {
  final SessionInfoServiceImpl owner;

  UserInfoRefreshCallback(SessionInfoServiceImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onLotteryRequestCompleted(BaseResponse response) {
    // A null or unsuccessful response changes nothing.
    if (response != null && response.isSuccessful()) {
      // The cast assumes every successful response for this request is a UserInfoResponse.
      UserInfo userInfo = ((UserInfoResponse) response).getUserInfo();
      if (userInfo != null) {
        // Only name, nickname, id, mobile and the identify flag are copied, onto the existing
        // object rather than by replacing it. Other fields keep their values, and code holding
        // this object sees the update.
        UserInfo currentUserInfo = AppState.getInstance().getUserSession().getUserInfo();
        currentUserInfo.setName(userInfo.getName());
        currentUserInfo.setNickName(userInfo.getNickName());
        currentUserInfo.setId(userInfo.getId());
        currentUserInfo.setMobile(userInfo.getMobile());
        currentUserInfo.setIsWybIdentify(userInfo.getIsWybIdentify());
      }
    }
  }
}
