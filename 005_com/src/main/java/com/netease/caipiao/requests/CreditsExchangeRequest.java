/*
 * Exchanges the given number of credits for the signed-in user and parses the result with
 * CreditsExchangeParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.CreditsExchangeParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class CreditsExchangeRequest extends LotteryRequest {

    /**
     * The credit count goes as a decimal string; its sign or range is not checked here.
     */
    public void exchange(int credit) {
        this.path = "credit/credit_exechange.html";
        this.values.put("credit", "" + credit);
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        send();
    }
    
    @Override
    protected LotteryResponseParser createParser() {
        return new CreditsExchangeParser();
    }

}
