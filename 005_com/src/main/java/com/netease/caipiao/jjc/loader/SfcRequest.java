/*
 * Requests football_showSfc.html for a game code and period, both always sent, and parses the
 * match list with MatchListXmlParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.MatchListXmlParser;

public class SfcRequest extends BaseLotteryRequest {

    public void requestSfc(String gameEn, String period) {
        action = "football_showSfc.html";
        params.put("gameEn", gameEn);
        params.put("period", period);
        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new MatchListXmlParser();
    }
}
