/*
 * Maps the JSON body onto WXUserInfoResponse after logging the whole body at info level. When
 * mapping succeeds, the raw body text is also stored on the response via setUserinfo. A null
 * mapping result yields a new response marked STATUS_JSON_ERROR, with no raw text stored.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.WXUserInfoResponse;

public class WXUserInfoParser extends JsonResponseParser {

	@Override
    public BaseResponse createResponse() {
       return new WXUserInfoResponse();
    }
    
    @Override
    public BaseResponse parseBody(String body) {
    	AppLogger.logInfo("wx", "WXUserInfoParser, json = " + body.toString());
    	
        WXUserInfoResponse userInfoResponse = JsonMapper.getInstance().fromJson(body, WXUserInfoResponse.class);
        if (userInfoResponse == null) {
        	userInfoResponse = new WXUserInfoResponse();
        	userInfoResponse.setResult(BaseResponse.STATUS_JSON_ERROR);
        } else {
        	userInfoResponse.setUserinfo(body);
        }
        
        return userInfoResponse;
    }
	
}
