/*
 * Maps the JSON body onto VerifyCodeResponse. A null mapping result is replaced by a new response
 * whose result is STATUS_JSON_ERROR, so parseBody never returns null and the failure shows through
 * the result code.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.VerifyCodeResponse;

public class VerifyCodeParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
       return new VerifyCodeResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
        VerifyCodeResponse verifyCodeResponse = JsonMapper.getInstance().fromJson(body, VerifyCodeResponse.class);
    	if (verifyCodeResponse == null) {
            verifyCodeResponse = new VerifyCodeResponse();
            verifyCodeResponse.setResult(BaseResponse.STATUS_JSON_ERROR);
        } 
        return verifyCodeResponse;
    }
}
