package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.ActivateEpayResponse;
import com.netease.caipiao.responses.LotteryResponse;

import org.kxml2.io.KXmlParser;

/**
 * Supplies the ActivateEpayResponse for the base parser to fill, and reads its sid.
 */
public class ActivateEpayParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ActivateEpayResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        if ("sid".equals(curTag)) {
            ((ActivateEpayResponse) response).setSid(parser.getText().trim());
        }
    }
}
