/*
 * Response type that adds no fields or overrides to BaseResponse.
 */
package com.netease.caipiao.common.responses;

public class PlainResponse extends BaseResponse {

    public PlainResponse() {
        super(6);
    }

}
