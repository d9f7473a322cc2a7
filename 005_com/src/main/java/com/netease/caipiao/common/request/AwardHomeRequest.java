/*
 * Loads the award-notice banner data: loadAwardHome sets the action and calls execute(), and an
 * AwardInfoJsonParser reads the reply where an XmlResponseParser is expected.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.AwardInfoJsonParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 中奖公告-顶部-焦点图Request
 */
public class AwardHomeRequest extends BaseLotteryRequest {

    public void loadAwardHome() {
        this.action = "award_home.html";
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected XmlResponseParser createHandler() {
        return new AwardInfoJsonParser();
    }
}
