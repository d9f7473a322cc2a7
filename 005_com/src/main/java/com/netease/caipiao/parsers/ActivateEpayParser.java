package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.ActivateEpayResponse;
import com.netease.caipiao.responses.LotteryResponse;

/**
 * Only supplies the ActivateEpayResponse for the base parser to fill.
 */
public class ActivateEpayParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ActivateEpayResponse();
    }
}
