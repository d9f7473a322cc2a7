/*
 * Fallback response carrying result code -1 and the parser whose factory failed to build its
 * response type.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.responses.BaseResponse;

class ErrorResponse extends BaseResponse {
	final WeiboResponseParser parser;
	
    public ErrorResponse(WeiboResponseParser parser, int result) {
        super(result);
        this.parser = parser;
    }
}
