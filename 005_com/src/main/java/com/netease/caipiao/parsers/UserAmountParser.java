/*
 * Reads account balances into a UserAmountResponse. Available amount and hb amount become floats,
 * and credit becomes an int. A value that cannot be converted throws, and the base class then
 * returns null for the whole reply.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.UserAmountResponse;

import org.kxml2.io.KXmlParser;

public class UserAmountParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new UserAmountResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        // Kept untrimmed. Float.valueOf tolerates surrounding whitespace, but Integer.valueOf does
        // not, so the credit value is trimmed before conversion.
        String text = parser.getText();

        UserAmountResponse response = (UserAmountResponse) this.response;
        if (KTagAvailableAmount.equals(curTag)) {
            // Example: " 12.50 " gives 12.5f. Float.valueOf throws on non-numeric text.
            response.setAvailableAmount(Float.valueOf(text));
        } else if (TAG_HB_AMOUNT.equals(curTag)) {
            response.setHbAmount(Float.valueOf(text));
        } else if (TAG_CREDIT.equals(curTag)) {
            response.setCredits(Integer.valueOf(text.trim()));
        }
    }

}
