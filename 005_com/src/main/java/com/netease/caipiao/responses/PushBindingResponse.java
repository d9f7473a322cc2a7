/*
 * Result of a push-binding call. Success is either RESULT_UPDATE_SUCCESS (67) or
 * RESULT_LOGOUT_SUCCESS (68); any other result, including the base default of 100, fails.
 */
package com.netease.caipiao.responses;

public class PushBindingResponse extends LotteryResponse {

    public static final int RESULT_UPDATE_SUCCESS = 67;
    public static final int RESULT_LOGOUT_SUCCESS = 68;

    public PushBindingResponse() {
        super(RESPONSE_PUSH_BINDING);
    }
    
    @Override
    public boolean isSuccessful() {
        return result == RESULT_LOGOUT_SUCCESS || result == RESULT_UPDATE_SUCCESS;
    }
    
}
