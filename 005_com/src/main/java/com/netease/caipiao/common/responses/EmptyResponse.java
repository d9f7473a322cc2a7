/*
 * Response with no fields or methods of its own beyond those of BaseResponse.
 */
package com.netease.caipiao.common.responses;

public class EmptyResponse extends BaseResponse {

    public EmptyResponse() {
        super(27);
    }
}
