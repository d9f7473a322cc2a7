/*
 * Fetches the list of new lottery activities with no parameters and parses it with
 * NewActivitysParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.NewActivitysParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class LotteryActivityRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new NewActivitysParser();
    }

    public void fetchLotteryActivity() {

        action = "lottery_newActivity.html";
        execute();
    }

}
