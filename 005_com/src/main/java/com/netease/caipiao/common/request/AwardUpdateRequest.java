/*
 * Fetches the latest draw data for a game, optionally narrowed to a list of periods joined into
 * one comma-separated value.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.AwardPeriodParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

import java.util.ArrayList;

/**
 * 查询某期开奖信息
 */
public class AwardUpdateRequest extends BaseLotteryRequest {
    public void loadAwardUpdate(String lotteryNickName, ArrayList<String> period) {
        action = "award_update.html";
        params.put("gameEn", lotteryNickName);
        if (period != null) {
            StringBuffer bf = new StringBuffer();
            // Null entries leave an empty slot and the trailing comma is dropped, so ["101", null,
            // "103"] becomes "101,,103"; an empty list sends an empty string, and a null list
            // omits currentPeriod.
            for (int i = 0; i < period.size(); i++) {
                if (period.get(i) == null) {
                    bf.append(",");
                } else {
                    bf.append(period.get(i) + ",");
                }
            }
            if (bf.length() > 0) {
                bf = bf.deleteCharAt(bf.length() - 1);
            }
            params.put("currentPeriod", bf.toString());
        }

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new AwardPeriodParser();
    }

}
