/*
 * Relies entirely on the base parser and only supplies a CancelGroupBuyResponse for it to fill.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.CancelGroupBuyResponse;
import com.netease.caipiao.responses.LotteryResponse;

public class CancelGroupBuyParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new CancelGroupBuyResponse();
    }

}
