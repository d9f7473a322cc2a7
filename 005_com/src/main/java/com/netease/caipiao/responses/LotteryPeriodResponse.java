/*
 * Holds one LotteryInfo for a period reply, starting from an empty instance; it shares the type
 * code ELotteryPeriodInfoResponse with AwardInfoResponse.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.LotteryInfo;

public class LotteryPeriodResponse extends LotteryResponse {
    private LotteryInfo lotteryInfo = new LotteryInfo();

    public LotteryPeriodResponse() {
        super(LotteryResponse.ELotteryPeriodInfoResponse);
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public void setLotteryInfo(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
    }

}
