/*
 * Turns a JSON body into an order-info response by mapping it straight onto
 * AlipayOrderInfoResponse with the shared JsonMapper. When the mapper returns null, a new response
 * marked STATUS_JSON_ERROR is returned instead, so the caller always gets a non-null result.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.AlipayOrderInfoResponse;

public class AlipayOrderInfoParser extends JsonResponseParser {


    @Override
    public BaseResponse createResponse() {
        return new AlipayOrderInfoResponse();
    }

    @Override
    public BaseResponse parseBody(String body) {
    	// The whole raw body goes to the debug log under the DEV tag before mapping.
    	AppLogger.logDebug("DEV", "JSON==="+body);
        AlipayOrderInfoResponse alipayOrderInfoResponse = JsonMapper.getInstance().fromJson(body, AlipayOrderInfoResponse.class);
        if (alipayOrderInfoResponse == null) {
        	alipayOrderInfoResponse = new AlipayOrderInfoResponse();
        	alipayOrderInfoResponse.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return alipayOrderInfoResponse;
    }
}
