/*
 * Package-private parser whose parse never reads the stream; it always returns a fresh
 * SimpleResponse from createResponse.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SimpleResponse;

import java.io.InputStream;

class EmptyResponseParser extends XmlResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new SimpleResponse();
    }

    @Override
    public BaseResponse parse(InputStream body) {
        return createResponse();
    }
}
