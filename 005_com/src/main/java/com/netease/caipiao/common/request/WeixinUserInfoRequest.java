/*
 * Fetches a Weixin user's profile. The constructor keeps the access token and open id,
 * loadUserInfo points the request at the sns/userinfo path of the Weixin API, and appendParams
 * adds both values to the URL. WXUserInfoParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.WXUserInfoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class WeixinUserInfoRequest extends BaseLotteryRequest {

    private String accessToken;

    private String openId;

    public WeixinUserInfoRequest(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected XmlResponseParser createHandler() {
        return new WXUserInfoParser();
    }

    /**
     * 获取微信用户信息
     */
    public void loadUserInfo() {
        this.currentUrl = "https://api.weixin.qq.com";
        this.action = "sns/userinfo";
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String appendParams(String url) {
        // The access token comes before openid, and each is joined with a leading '&'.
        url = url + "&" + "access_token=" + this.accessToken;
        url = url + "&" + "openid=" + this.openId;
        return url;
    }
}
