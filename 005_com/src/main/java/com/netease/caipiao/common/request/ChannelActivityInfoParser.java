/*
 * Turns a JSON body into a ChannelActivityInfoResponse through the shared JsonMapper instance;
 * ChannelActivityRequest uses it as its response handler, so JsonResponseParser must be a kind of
 * XmlResponseParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ChannelActivityInfoResponse;

/**
 * 渠道活动信息解析器
 */
public class ChannelActivityInfoParser extends JsonResponseParser {

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseResponse createResponse() {
        return new ChannelActivityInfoResponse();
    }

    /**
     * {@inheritDoc}
     * 解析正文
     */
    @Override
    public BaseResponse parseBody(String json) {
        ChannelActivityInfoResponse response = JsonMapper.getInstance().fromJson(json,
                ChannelActivityInfoResponse.class);
        // When fromJson yields null, a fresh response marked STATUS_JSON_ERROR is returned
        // instead, so parseBody never returns null.
        if (response == null) {
            response = new ChannelActivityInfoResponse();
            response.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
