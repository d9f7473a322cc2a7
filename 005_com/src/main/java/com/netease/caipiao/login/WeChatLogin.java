/*
 * WeChat login flow built on BaseLoginManager. sendWeChatAuthRequest asks the WeChat app for
 * authorization, and requestWeChatToken exchanges the resulting code for a token.
 * WeChatTokenCallback passes the token to fetchWeChatUserInfo, and WeChatUserInfoCallback stores
 * the profile and hands off to ursLogin. The IWXAPI instance is created in the constructor and
 * recreated lazily if null. clearWeChatUserInfo empties the stored profile.
 */
package com.netease.caipiao.login;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.WeixinAccessTokenRequest;
import com.netease.caipiao.common.request.WeixinUserInfoRequest;
import com.netease.caipiao.common.responses.json.WXAccessTokenResponse;
import com.netease.caipiao.common.util.WXPayUtils;

/**
 * 微信登录类
 *
 */
public class WeChatLogin extends BaseLoginManager {

    private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

    public WeChatLogin(Context context) {
        super(context);
        String APPID = WXPayUtils.getAppId();
        // An empty app id makes the constructor throw, so no instance exists without one.
        if (TextUtils.isEmpty(APPID)) {
            throw new RuntimeException("请先设置微信开放平台申请的appId");
        }
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this.context, WXPayUtils.getAppId());
    }

    /**
     * 检测微信是否安装
     *
     * @return true, 安装; false, 未安装;
     */
    public boolean isWeChatInstalled() {
        if (wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, WXPayUtils.getAppId());
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * 发送微信授权登录请求
     */
    public void sendWeChatAuthRequest() {
        if (wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, WXPayUtils.getAppId());
        }
        com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
        // The snsapi_userinfo scope covers the profile later fetched in fetchWeChatUserInfo, and
        // state is a fixed tag.
        req.scope = "snsapi_userinfo";
        req.state = "netease_wx_login";
        wxApi.sendReq(req);
    }

    /**
     * 请求accessToken等信息
     *
     * @param code
     */
    public void requestWeChatToken(String code) {
        // State 2 is set before the token request, and WeChatTokenCallback sets 0 on failure.
        AppState.getInstance().getUserSession().setState(2);
        WeixinAccessTokenRequest accessTokenRequest = new WeixinAccessTokenRequest(code);
        accessTokenRequest.setListener(new WeChatTokenCallback(this));
        accessTokenRequest.requestAccessToken();
    }

    /**
     * 根据微信的token获取用户信息
     *
     * @param respToken
     */
    void fetchWeChatUserInfo(WXAccessTokenResponse respToken) {
        String accessToken = respToken.getAccess_token();
        // The refresh token travels to WeChatUserInfoCallback, which passes it to ursLogin.
        String refreshToken = respToken.getRefresh_token();
        String openId = respToken.getOpenid();
        WeixinUserInfoRequest wxUserInfoRequest = new WeixinUserInfoRequest(accessToken, openId);
        wxUserInfoRequest.setListener(new WeChatUserInfoCallback(this, accessToken, refreshToken, openId));
        wxUserInfoRequest.loadUserInfo();
    }

    /**
     * 清空 Storage 中保存的微信用户信息
     */
    public void clearWeChatUserInfo() {
        Lottery app = (Lottery) context.getApplicationContext();
        // Overwrites the value with an empty string rather than removing the key.
        app.getSettings().putString2("wxUserInfo", "");
    }

}
