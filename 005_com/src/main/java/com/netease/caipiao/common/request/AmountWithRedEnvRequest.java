/*
 * Loads the account amount including red envelopes for the current session user, as an encrypted
 * request parsed by AmountWithRedEnvParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.AmountWithRedEnvParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;

public class AmountWithRedEnvRequest extends BaseLotteryRequest{
    
    public void loadAmountWithRedEnv() {
        encrypted = true;
        action = "user_amountWithRedEnv.html";
        UserSession session = AppState.getInstance().getUserSession();
        // Only a session in state 1 sends anything; any other state returns without calling
        // execute, so no request or reply follows.
        if(session.getState() == 1){
            params.put("userName", session.getUser());
            params.put("sessionId", session.getId());
            execute();
        }
    }
    
    @Override
    protected XmlResponseParser createHandler() {
        return new AmountWithRedEnvParser();
    }
}
