/*
 * Handles the WeChat user-info response for the tokens obtained after WeChatTokenCallback. On
 * success (errcode and errmsg both empty) it stores the profile under wxUserInfo and broadcasts
 * thirdLoginSuccessAction. It then starts ursLogin with the saved tokens and openid. On failure it
 * only shows a toast.
 */
package com.netease.caipiao.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.WXUserInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;

/**
 * 根据微信的token获取微信用户信息的回调
 */
class WeChatUserInfoCallback implements RequestCallback {
    final WeChatLogin wxLogin;
    /**
     * These fields hold the values from fetchWeChatUserInfo, so they are still at hand when the
     * response arrives.
     */
    final String accessToken;
    final String refreshToken;
    final String openid;

    WeChatUserInfoCallback(WeChatLogin wxLogin, String accessToken, String refreshToken, String openid) {
        this.wxLogin = wxLogin;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.openid = openid;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Null or non-matching responses are ignored.
        if (response instanceof WXUserInfoResponse) {
            WXUserInfoResponse respUser = (WXUserInfoResponse) response;

            boolean isGetUserInfoSuccess = TextUtils.isEmpty(respUser.getErrcode())
                    && TextUtils.isEmpty(respUser.getErrmsg());
            if (isGetUserInfoSuccess) {
                Lottery app = (Lottery) wxLogin.context.getApplicationContext();
                app.getSettings().putString2("wxUserInfo", respUser.getUserinfo());
                Intent intent = new Intent(NotificationHelper.thirdLoginSuccessAction);
                intent.setPackage(wxLogin.context.getPackageName());
                wxLogin.context.sendBroadcast(intent);

                // 使用微信的 accessToken 到云帐号安全验证
                wxLogin.ursLogin("13", accessToken, refreshToken, openid);
            } else {
                // Unlike WeChatTokenCallback, this failure branch does not reset the session
                // state.
                Toast.makeText(wxLogin.context, "用户信息获取失败!(" + respUser.getErrcode() + ")", Toast.LENGTH_LONG).show();
            }
        }
    }
}
