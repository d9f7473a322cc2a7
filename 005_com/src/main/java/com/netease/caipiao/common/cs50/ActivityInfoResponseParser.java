/*
 * Turns a JSON reply body into an ActivityInfoResponse for ActivityRequest, which picks this
 * parser when its action is ac_getActivityInfo.html.
 */
package com.netease.caipiao.common.cs50;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;

class ActivityInfoResponseParser extends JsonResponseParser {
    final ActivityRequest request;

    ActivityInfoResponseParser(ActivityRequest r) {
        request = r;
    }

    @Override
    public BaseResponse createResponse() {
        return new ActivityInfoResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
        // JsonMapper maps the body's fields onto a new ActivityInfoResponse, and a null result is
        // handled just below.
        ActivityInfoResponse response = JsonMapper.getInstance().fromJson(body, ActivityInfoResponse.class);
        // An unparsable body yields a STATUS_JSON_ERROR response instead of null, keeping callers
        // free of null checks.
        if (response == null) {
            response = new ActivityInfoResponse();
            response.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
