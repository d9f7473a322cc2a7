/*
 * Fetches bonus optimisation details from a fixed base URL under /bonusOpt_detail.html and parses
 * the XML reply with BonusOptimizeParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.parser.BonusOptimizeParser;

public class BonusOptDetailRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new BonusOptimizeParser();
    }
    
    public void requestBonusOptDetail(String userName, String orderId, String prizeOptimization) {
        action = "/bonusOpt_detail.html";
        currentUrl = "http://lottery-service.example";
        // Each argument is added only when StringUtils.isEmpty rejects it, so an empty value
        // leaves its key out; execute still runs with none of them.
        if (!StringUtils.isEmpty((CharSequence) userName)) {
            params.put("userName", userName);
        }
        if (!StringUtils.isEmpty((CharSequence) orderId)) {
            params.put("orderId", orderId);
        }
        if (!StringUtils.isEmpty((CharSequence) prizeOptimization)) {
            params.put("prizeOptimization", prizeOptimization);
        }
        execute();
    }
}
