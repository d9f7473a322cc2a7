/*
 * Loads the Rx9 award details for one period, and MatchAwardParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.MatchAwardParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

/**
 * 中奖公告-投注详情(任选9)
 */
public class Rx9AwardDetailsRequest extends BaseLotteryRequest {

    public void loadRx9AwardDetails(String period) {
        // A null or empty period returns before the action is set or execute() is called, so this
        // call sends nothing.
        if (StringUtils.isEmpty(period)) {
            return;
        }
        this.action = "sfcRx9AwardDetails.html";
        params.put("period", period);
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected XmlResponseParser createHandler() {
        return new MatchAwardParser();
    }
}
