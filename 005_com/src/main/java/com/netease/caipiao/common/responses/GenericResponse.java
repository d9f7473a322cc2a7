/*
 * Minimal response whose success test is result equal to 1.
 */
package com.netease.caipiao.common.responses;

public class GenericResponse extends BaseResponse {
    public GenericResponse() {
        super(42);
    }

    public boolean isSuccessful() {
        return result == 1;
    }
}
