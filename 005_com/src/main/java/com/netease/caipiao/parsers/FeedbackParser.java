/*
 * Relies entirely on the base parser, only supplying a FeedbackResponse for it to fill.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.FeedbackResponse;
import com.netease.caipiao.responses.LotteryResponse;

public class FeedbackParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new FeedbackResponse();
    }

}
