/*
 * Logs the JSON body at debug level, then maps it onto VerifSignResponse. A null mapping result is
 * replaced by a new response marked STATUS_JSON_ERROR. createResponse delegates to a public
 * factory that returns the concrete type, so callers can get a VerifSignResponse without a cast.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.VerifSignResponse;

public class VerifSignParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
        return createVerifSignResponse();
    }
    
    public VerifSignResponse createVerifSignResponse(){
        return new VerifSignResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
    	AppLogger.logDebug("DEV","json==="+body);
        VerifSignResponse verifSignResponse = JsonMapper.getInstance().fromJson(body, VerifSignResponse.class) ;
        if (verifSignResponse == null) {
        	verifSignResponse=new VerifSignResponse();
        	verifSignResponse.setResult(BaseResponse.STATUS_JSON_ERROR) ;
        }
        return verifSignResponse;
    }
}
