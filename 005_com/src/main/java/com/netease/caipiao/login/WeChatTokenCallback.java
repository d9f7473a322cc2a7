/*
 * Handles the WeChat access-token response. It counts as success only when both errcode and errmsg
 * are empty, and then continues with fetchWeChatUserInfo. Otherwise it shows a toast with the
 * errcode and sets session state 0.
 */
package com.netease.caipiao.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.WXAccessTokenResponse;
import com.netease.caipiao.common.context.AppState;

/**
 * 微信授权登录之后的请求回调，若没有errcode，则说明授权成功
 */
class WeChatTokenCallback implements RequestCallback {
    final WeChatLogin wxLogin;

    WeChatTokenCallback(WeChatLogin wxLogin) {
        this.wxLogin = wxLogin;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Any response that is not a WXAccessTokenResponse, including null, is ignored and leaves
        // the session state as it was.
        if (response instanceof WXAccessTokenResponse) {
            WXAccessTokenResponse respToken = (WXAccessTokenResponse) response;
            boolean isAuthSuccess = TextUtils.isEmpty(respToken.getErrcode())
                    && TextUtils.isEmpty(respToken.getErrmsg());
            if (isAuthSuccess) {
                wxLogin.fetchWeChatUserInfo(respToken);
            } else {
                Toast.makeText(wxLogin.context, "登录失败!(" + respToken.getErrcode() + ")",
                        Toast.LENGTH_LONG).show();
                AppState.getInstance().getUserSession().setState(0);
            }
        }
    }
}
