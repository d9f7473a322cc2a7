/*
 * Maps the JSON body onto WXAccessTokenResponse, logging only the body length at info level. When
 * the mapper returns null, a new response marked STATUS_JSON_ERROR is returned instead.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.WXAccessTokenResponse;

public class WXAccessTokenParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
       return new WXAccessTokenResponse();
    }
    
    @Override
    public BaseResponse parseBody(String body) {
    	// Requires a non-null body, since its length is read before mapping.
    	AppLogger.logInfo("wx", "WXAccessTokenParser, json length = " + body.length());
    	
        WXAccessTokenResponse weatherListResponse = JsonMapper.getInstance().fromJson(body, WXAccessTokenResponse.class);
        if (weatherListResponse == null) {
        	weatherListResponse = new WXAccessTokenResponse();
        	weatherListResponse.setResult(BaseResponse.STATUS_JSON_ERROR);
        } 
        
        return weatherListResponse;
    }
}
