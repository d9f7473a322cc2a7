/*
 * JSON parser that ActivityRequest uses for every action except activity info and order; it turns
 * the body into an SMSCodeResponse.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SMSCodeResponse;

class SmsCodeResponseParser extends JsonResponseParser {
    final ActivityRequest request;

    SmsCodeResponseParser(ActivityRequest r) {
        request = r;
    }

    @Override
    public BaseResponse createResponse() {
        return new SMSCodeResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
        SMSCodeResponse response = JsonMapper.getInstance().fromJson(body, SMSCodeResponse.class);
        // An unparsable body becomes result STATUS_JSON_ERROR, so callers never get null.
        if (response == null) {
            response = new SMSCodeResponse();
            response.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
