/*
 * Response whose only check treats result 100 as success.
 */
package com.netease.caipiao.common.responses;

public class OkResponse extends BaseResponse {
    public OkResponse() {
        super(84);
    }

    public boolean isSuccessful() {
        return result == 100;
    }
}
