/*
 * Checks, in an encrypted request for the session user, the uplink SMS status of a mobile number;
 * SmsCheckUplinkParser reads the result.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.SmsCheckUplinkParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class SmsUplinkCheckRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new SmsCheckUplinkParser();
    }

    public void checkUplinkSms(String mobile) {
        encrypted = true;
        action = "sms_checkUplinkSMS.html";
        String user = AppState.getInstance().getUserSession().getUser();
        String sid = AppState.getInstance().getUserSession().getId();
        params.put("userName", user);
        params.put("sessionId", sid);
        params.put("mobile", mobile);
        execute();
    }
}
