/*
 * Copies hbAmount, credit and remainhbao text, trimmed, onto a CreditsDetailsResponse.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.CreditsDetailsResponse;
import com.netease.caipiao.responses.LotteryResponse;

import org.kxml2.io.KXmlParser;

public class CreditsDetailsParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new CreditsDetailsResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        CreditsDetailsResponse myResponse = (CreditsDetailsResponse) response;
        String text = parser.getText().trim();
        if ("hbAmount".equals(curTag)) {
            myResponse.setHbAmount(text);
        } else if ("credit".equals(curTag)) {
            // Integer.valueOf throws NumberFormatException when the credit text is not a whole
            // number.
            myResponse.setCredits(Integer.valueOf(text));
        } else if ("remainhbao".equals(curTag)) {
            myResponse.setHbRemaining(text);
        }
    }

}
