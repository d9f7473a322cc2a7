/*
 * Adds a public title and description to a response.
 */
package com.netease.caipiao.common.responses;

public class ErrorTextResponse extends BaseResponse {

    public String title;
    public String description;

    public ErrorTextResponse() {
        super(41);
    }

    public boolean isSuccessful() {
        return result == 1;
    }

    /**
     * Singles out result -13, apart from success, which is result 1.
     */
    public boolean isSpecialError() {
        return result == -13;
    }
}
