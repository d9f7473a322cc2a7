/*
 * Posts a text status for type 1 with the stored access token through the generic request
 * pipeline, parsing the reply into an EmptyResponse; other types send nothing.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.responses.EmptyResponse;

public class WeiboStatusUpdateRequest extends BaseLotteryRequest {
    private String statusText;
    private int weiboType;
    private int count;

    public void startUpdate(int weiboType, String status) {
        this.statusText = status;
        this.weiboType = weiboType;
        this.count = 0;
        this.addCommonParams = false;
        if(weiboType == 1) {
            this.currentUrl = WeiboConfig.apiUrl("https://api.weibo.com/2/statuses/update.json");
            // Type 1 needs stored credentials, since their access token is read here.
            this.params.put("access_token", OAuthTokenStore.getInstance().loadCredentials(weiboType).getAccessToken());
            this.params.put("status", status);
            this.execute();
        }

    }

    protected XmlResponseParser createHandler() {
        return new WeiboResponseParser(EmptyResponse.class);
    }
}
