/*
 * Result of cancelling a group buy. Success is result 1, so the base default of 100 reports
 * failure until a result is set.
 */
package com.netease.caipiao.responses;

public class CancelGroupBuyResponse extends LotteryResponse {
    public CancelGroupBuyResponse() {
        super(RESPONSE_CANCEL_GROUP_BUY);
    }
    
    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
}
