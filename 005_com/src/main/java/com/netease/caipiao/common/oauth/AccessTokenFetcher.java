/*
 * Exchanges an OAuth authorization code for an AccessToken. It posts the platform's client id,
 * client secret, code and redirect URI without an Authorization header, then parses the first line
 * of the response.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.exception.CodedException;

public class AccessTokenFetcher {

	public AccessToken fetchAccessToken(String code, int platform) throws CodedException {  
        
        String jsonStr = WeiboApi.sinaClient.post(WeiboConfig.getUserAuthUrl(platform), 
        		new PostParameter[]{
        		new PostParameter("client_id",WeiboConfig.getConsumerKey(platform)),
        		new PostParameter("client_secret",WeiboConfig.getConsumerSecret(platform)),
        		new PostParameter("grant_type","authorization_code"),
        		new PostParameter("code",code),
        		new PostParameter("redirect_uri",WeiboConfig.getRedirectUrl(platform)),
        				}, false).getFirstLine();
        
        // Stays null when parsing throws, so a malformed or error body reaches the caller as null
        // rather than as an exception.
        AccessToken token = null;
        
        try {
			token = new AccessToken(jsonStr);
		} catch (Exception e) {
			AppLogger.logError("Oauth","parse json error when getAccessTokenByCode");
		}
        
        return token;
    }  
}
