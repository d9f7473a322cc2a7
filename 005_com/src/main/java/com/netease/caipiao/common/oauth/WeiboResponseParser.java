/*
 * Turns a raw reply into a response of the configured class. The body is read as UTF-8 and logged,
 * and its error code is looked up through WeiboResponse. The three known errors keep their code
 * and get a user-facing message, while any other code is replaced by success. A null body yields a
 * null response, and any exception also returns null.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

public class WeiboResponseParser extends XmlResponseParser {
    private ResponseFactory factory;
    private Class<? extends BaseResponse> responseClass;
    private int weiboType;

    public WeiboResponseParser(Class<? extends BaseResponse> resultClass) {
        this.responseClass = resultClass;
        // The factory keeps this parser so that a fallback ErrorResponse can refer to it.
        this.factory = new ResponseFactory(this);
    }

    public BaseResponse createResponse() {
        return this.factory.createResponse(this.responseClass);
    }

    public BaseResponse parse(InputStream inputStream) {
        BaseResponse response = null;
        String responseString = null;

        try {
            byte[] t = StringUtils.readBytes(inputStream);
            if(t != null) {
                responseString = new String(t, 0, t.length, "utf-8");
                AppLogger.logInfo(this.logTag, "from server : " + responseString);
            }

            if(responseString != null) {
                response = this.createResponse();
                WeiboResponse resp = new WeiboResponse();
                resp.setResponseString(responseString);
                int code = resp.getErrorCode(this.weiboType);
                // The raw code is stored first so the matched errors below keep it. The final else
                // overwrites it, so a code that matches none of the three checks ends as
                // STATUS_SUCCESS.
                response.setResult(code);
                AppLogger.logDebug("Weibo2", "Code:" + code);
                if(resp.isRepeatTweetError(this.weiboType, code)) {
                    response.setResultDesc("请不要重复发文");
                } else if(resp.isAlreadyFollowedError(this.weiboType, code)) {
                    response.setResultDesc("您已经关注过");
                } else if(resp.isLengthExceededError(this.weiboType, code)) {
                    response.setResultDesc("微博长度超过限制");
                } else {
                    response.setResult(BaseResponse.STATUS_SUCCESS);
                }
            }
            return response;
        } catch (Exception e) {
            AppLogger.logDebugWithThrowable(this.logTag, "failed to parse" + e.getMessage(), e);
            return null;
        }
    }
}
