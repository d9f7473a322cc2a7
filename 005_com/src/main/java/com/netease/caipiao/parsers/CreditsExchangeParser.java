/*
 * Relies entirely on the base parser, only supplying a CreditsExchangeResponse for it to fill.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.CreditsExchangeResponse;
import com.netease.caipiao.responses.LotteryResponse;

public class CreditsExchangeParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new CreditsExchangeResponse();
    }

}
