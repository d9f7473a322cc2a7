/*
 * Requests the per-level prize details of one game and period and hands the reply to an
 * AwardLevelParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.AwardLevelParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

/**
 * 中奖公告-投注详情
 */
public class AwardLevelDetailsRequest extends BaseLotteryRequest {

    public void loadAwardLevelDetails(String gameEn, String period) {
        // If either gameEn or period is empty, as StringUtils.isEmpty judges, the method returns
        // before it sets the action or calls execute(), so this call sends nothing.
        if (StringUtils.isEmpty(gameEn) || StringUtils.isEmpty(period)) {
            return;
        }
        this.action = "awardLevelDetails.html";
        params.put("gameEn", gameEn);
        params.put("period", period);
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected XmlResponseParser createHandler() {
        return new AwardLevelParser();
    }
}
