/*
 * Fetches the prize levels of one draw, named by game code and period, and hands the reply to
 * AwardLevelDetailsParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.AwardLevelDetailsParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

/**
 * 开奖奖级详情请求
 *
 */
public class AwardLevelDetailsRequest extends LotteryRequest {
    
    public void requestLevels(String gameEn, String period) {
        // Both keys are required; if either is empty the method returns without sending anything.
        if(Tools.isEmpty(gameEn) || Tools.isEmpty(period))
            return;
        
        this.path = "awardLevelDetails.html";
        this.values.put("gameEn", gameEn);
        this.values.put("period", period);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new AwardLevelDetailsParser();
    }
}
