/*
 * Asks the server, in an encrypted request, to send an SMS code to a mobile number for the session
 * user; type is passed through unchanged and VerifyCodeParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.VerifyCodeParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class SmsCodeRequest extends BaseLotteryRequest {
    
    @Override
    protected XmlResponseParser createHandler() {
        return new VerifyCodeParser();
    }
    
    // 向校验手机发送短信动态密码
    public void requestSmsCode(String mobile ,String type){
        encrypted = true;
        action = "getSmsCode.html";
        String userName = AppState.getInstance().getUserSession().getUser();
        String id = AppState.getInstance().getUserSession().getId();
        params.put("userName", userName);
        params.put("sessionId", id);
        params.put("mobile", mobile);
        params.put("type", type);
        execute();
    }
}
