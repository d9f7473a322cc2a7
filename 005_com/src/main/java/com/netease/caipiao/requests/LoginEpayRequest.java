/*
 * Signs in to the pay service over its secure URL with the current session's account and password,
 * and parses the reply with LoginEpayParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LoginEpayParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

/**
 * 使用当前会话的账户和密码登录epay
 *
 */
public class LoginEpayRequest extends LotteryRequest {
    
    public void loginEpay() {
        this.url = httpsEpayUrl;
        this.path = "service/login";
        String user = AppContext.getInstance().getSession().getAccount();
        String pswd = AppContext.getInstance().getSession().getPassword(true);
        // When either credential is empty, no values are added and send() is not called, although
        // url and path are already changed.
        if(Tools.isEmpty(user) || Tools.isEmpty(pswd))
            return;
        
        this.values.put("userName", user);
        this.values.put("password", pswd);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new LoginEpayParser();
    }
}
