/*
 * Builds a WybLoginResponse, adding the untrimmed sessionId text to the common result fields
 * parsed by the base class.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.WybLoginResponse;

import org.kxml2.io.KXmlParser;

public class WybLoginParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new WybLoginResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        String text = parser.getText();

        if (KTagSessionId.equals(curTag)) {
            ((WybLoginResponse)response).setSessionId(text);
        }
    }
}
