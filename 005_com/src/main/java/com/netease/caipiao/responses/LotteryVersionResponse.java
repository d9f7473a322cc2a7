/*
 * Carries version data in public fields: a LotteryVersion created up front, plus URL and
 * description strings left null.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.LotteryVersion;

public class LotteryVersionResponse extends LotteryResponse {

    public LotteryVersionResponse() {
        super(LotteryResponse.EVersionResponse);
    }

    public LotteryVersion iVersion = new LotteryVersion();
    public String iURL;
    public String desc;

}
