/*
 * Builds a PayResponse that carries only the common result fields parsed by the base class.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.PayResponse;

public class PayParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new PayResponse();
    }

}
