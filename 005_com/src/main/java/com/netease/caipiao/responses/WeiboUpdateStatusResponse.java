/*
 * Result of a Weibo status update, adding nothing to the base; success means result 100.
 */
package com.netease.caipiao.responses;

public class WeiboUpdateStatusResponse extends LotteryResponse {

    public WeiboUpdateStatusResponse() {
        super(RESPONSE_WEIBO_UPDATE_STATUS);
    }
    
}
