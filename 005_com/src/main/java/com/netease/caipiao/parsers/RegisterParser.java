/*
 * Builds a RegisterResponse, adding the session id from the sessionId element to the common result
 * fields.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.RegisterResponse;

import org.kxml2.io.KXmlParser;

public class RegisterParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new RegisterResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        RegisterResponse registerResponse = (RegisterResponse) response;

        // Stored untrimmed, so any whitespace inside the element stays part of the session id.
        String text = parser.getText();
        if (curTag.equals(KTagSessionId)) {
            registerResponse.setSessionId(text);
        }
    }
}
