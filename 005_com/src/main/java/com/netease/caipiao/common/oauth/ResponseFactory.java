/*
 * Builds an empty response of the requested class through its no-argument constructor. If
 * reflection fails, it falls back to an ErrorResponse with code -1, so callers never receive null.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.responses.BaseResponse;

class ResponseFactory {
	final WeiboResponseParser parser;
	
    ResponseFactory(WeiboResponseParser parser) {
        this.parser = parser;
    }

    public BaseResponse createResponse(Class<? extends BaseResponse> responseClass) {
        String name = responseClass.getName();
        BaseResponse response = null;

        try {
            // The class needs an accessible no-argument constructor; otherwise one of the
            // exceptions below is printed.
            Class clazz = Class.forName(name);
            response = (BaseResponse)clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if(response == null) {
            response = new ErrorResponse(this.parser, -1);
        }

        return response;
    }
}
