/*
 * Requests football_showDcspf.html for a game code, with an optional period and a stop-display
 * flag. The XML reply goes through MatchDetailXmlParser, built with this object's gameName field.
 */
package com.netease.caipiao.jjc.loader;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.MatchDetailXmlParser;

public class DcSpfRequest extends BaseLotteryRequest {

	private String gameName;
	
	public void requestDcSpf(String gameEn, String period, int isShowStop) {
        action = "football_showDcspf.html";
        params.put("gameEn", gameEn);
        if (!TextUtils.isEmpty(period)) {
            params.put("period", period);
        }
        // The flag is sent as its decimal string, so 1 becomes "1".
        params.put("ifShowStop", ""+isShowStop);
        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new MatchDetailXmlParser(gameName);
    }
}
