/*
 * Asks the server to clear the current user session, sending the session id and the user taken
 * from AppState.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.ClearSessionParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;

/**
 * 清除会话
 */
public class ClearSessionRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new ClearSessionParser();
    }

    public void clearSession(){
        this.action = "clearSession.html";
        UserSession session = AppState.getInstance().getUserSession();
        // With no session, or an empty id or user, the method returns before execute(), so nothing
        // is sent; the action has already been set by then.
        if(session == null || TextUtils.isEmpty(session.getId()) || TextUtils.isEmpty(session.getUser())){
            return;
        }
        this.params.put("sessionId",session.getId());
        this.params.put("accountId",session.getUser());
        execute();
    }
}
