/*
 * Handles the server reply to a nickname change and reports the outcome to the caller's listener
 * as a Bundle with "result" and "resultDesc". On success it first writes the nickname into the
 * cached session's user info and persists the session through the owning PublicServiceImpl.
 * updateNickName creates it with the requested nickname, so the local copy changes only after the
 * server accepts it.
 */
package com.netease.caipiao.publicserviceimpl;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.publicservice.ActionDoneListener;

class AccountNicknameCallback implements RequestCallback {

    final PublicServiceImpl owner;
    final String nickName;
    final ActionDoneListener listener;

    AccountNicknameCallback(PublicServiceImpl owner, String nickName, ActionDoneListener listener) {
        this.owner = owner;
        this.nickName = nickName;
        this.listener = listener;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        Bundle bundle = new Bundle();
        if (response != null && response.isSuccessful()) {
            UserSession userSession = AppState.getInstance().getUserSession();
            UserInfo userInfo = userSession.getUserInfo();
            // Without user info nothing is saved, but the caller still receives "success".
            if (userInfo != null) {
                userInfo.setNickName(nickName);
                owner.saveUserSession(userSession);
            }
            bundle.putString("result", "success");
            bundle.putString("resultDesc", response.getResultDesc());
        } else {
            bundle.putString("result", "fail");
            // A null response or an empty server description falls back to the fixed failure text.
            if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
                bundle.putString("resultDesc", response.getResultDesc());
            } else {
                bundle.putString("resultDesc", "修改昵称失败");
            }
        }
        if (listener != null) {
            listener.onActionDone(bundle);
        }

    }

}
