/*
 * Loads the session user's information in an encrypted request parsed by UserInfoParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.UserInfoParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;

public class UserInfoRequest extends BaseLotteryRequest {
    
    public void loadUserInfo() {
        encrypted = true;
        action = "user_info.html";
        UserSession session = AppState.getInstance().getUserSession();
        // With no session the method returns without executing, so no request is made.
        if(session != null){
	        params.put("sessionId", session.getId());
	        params.put("userName", session.getUser());
	        execute();
        }
    }
    
    @Override
    protected XmlResponseParser createHandler() {
        return new UserInfoParser();
    }
}
