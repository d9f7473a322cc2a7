/*
 * Sends a follow call for type 1 through the generic request pipeline, authorized by the stored
 * access token; other types send nothing. WeiboResponseParser turns the reply into an
 * IndexedFlagResponse.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.responses.IndexedFlagResponse;

public class WeiboFollowRequest extends BaseLotteryRequest {
    private int weiboType;
    private int count;
    private String screenName;

    public void startFollow(int weiboType, String screenName) {
        this.weiboType = weiboType;
        this.count = 0;
        this.screenName = screenName;
        this.addCommonParams = false;
        if(weiboType == 1) {
            this.currentUrl = WeiboConfig.apiUrl("https://api.weibo.com/2/friendships/create.json");
            // Type 1 must already have stored credentials, since their access token is read here.
            this.params.put("access_token", OAuthTokenStore.getInstance().loadCredentials(weiboType).getAccessToken());
            this.params.put("screen_name", screenName);
            this.execute();
        }

    }

    protected XmlResponseParser createHandler() {
        return new WeiboResponseParser(IndexedFlagResponse.class);
    }
}
