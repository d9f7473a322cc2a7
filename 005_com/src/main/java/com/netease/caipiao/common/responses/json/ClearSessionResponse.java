/*
 * Adds no fields to BaseResponse and only passes the fixed value 161.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

public class ClearSessionResponse extends BaseResponse {

    public ClearSessionResponse() {
        super(161);

    }
}
