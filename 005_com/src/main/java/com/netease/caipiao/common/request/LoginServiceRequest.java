/*
 * Sends the service login to the https backup host rather than the main host. It uses the current
 * user name and a caller-supplied value as the password, and PipeResponseParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.PipeResponseParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

public class LoginServiceRequest extends BaseLotteryRequest{

    @Override
    protected XmlResponseParser createHandler() {
        return new PipeResponseParser();
    }
    
    public void loginService(String randomValue) {
        this.currentUrl = this.httpsBackupUrl;
        this.action = "service/login";
        String userName = AppState.getInstance().getUserSession().getUser();
        // If either value is empty, nothing is sent and no callback follows.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(randomValue)) {
            return;
        }
        this.params.put("userName", userName);
        this.params.put("password", randomValue);
        execute();
    }

}
