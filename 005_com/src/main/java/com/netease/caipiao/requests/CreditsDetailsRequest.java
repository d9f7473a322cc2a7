/*
 * Fetches the signed-in user's credit details with the session's account and session id and parses
 * them with CreditsDetailsParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.CreditsDetailsParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class CreditsDetailsRequest extends LotteryRequest {

    /**
     * Reads the session without a null check, so a session must exist.
     */
    public void requestDetails() {
        this.path = "credit/credit_getCredits.html";
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        send();
    }
    
    @Override
    protected LotteryResponseParser createParser() {
        return new CreditsDetailsParser();
    }

}
