/*
 * Result of a credits exchange, with the reply codes it names.
 */
package com.netease.caipiao.responses;

public class CreditsExchangeResponse extends LotteryResponse {

    public static final int RESPONSE_CODE_SUCCESS = 1;
    public static final int RESPONSE_CODE_NO_ACCOUNT = -1;
    public static final int RESPONSE_CODE_INVALID_CREDITS = -2;
    public static final int RESPONSE_CODE_NOT_ENOUGH_CREDITS = -3;
    public static final int RESPONSE_CODE_PROCESSING = 0;

    public CreditsExchangeResponse() {
        super(RESPONSE_CREDITS_EXCHANGE);        
    }
    
    @Override
    public boolean isSuccessful() {
        // Both 1 and 0 (processing) count as success, while -1, -2, -3 and the base default of 100
        // do not.
        return result == RESPONSE_CODE_SUCCESS || result == RESPONSE_CODE_PROCESSING;
    }
 
}
