/*
 * Exchanges a WeChat OAuth authorization code for an access token. The code is kept from
 * construction, requestAccessToken points at the WeChat API, and appendParams adds the app id,
 * secret, code and grant type to the URL.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.parser.WXAccessTokenParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class WeixinAccessTokenRequest extends BaseLotteryRequest {
	
	private String authCode;

	public WeixinAccessTokenRequest(String code) {
        authCode = code;
    }
	
	@Override
    protected XmlResponseParser createHandler() {
        return new WXAccessTokenParser();
    }
	
	public void requestAccessToken() {
		currentUrl = "https://api.weixin.qq.com";
	    action = "sns/oauth2/access_token";
	    execute();
	}
	
	@Override
    public String appendParams(String url) {
        // The app id and secret come from the second channel configuration of ChannelManager, and
        // grant_type is fixed to authorization_code.
        url += "&appid=" + ChannelManager.getInstance().getChannelConfig2().getAppId();
        url += "&secret=" + ChannelManager.getInstance().getChannelConfig2().getAppSecret();
        url += "&code=" + authCode;
        url += "&grant_type=authorization_code";
        return url;
    }
}
