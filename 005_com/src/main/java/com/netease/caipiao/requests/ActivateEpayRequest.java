/*
 * Activates the pay account in two calls over the secure pay URL. activateStep1 posts the new pay
 * password twice, the mobile number and the session id with method "activate". activateStep2
 * follows with the password, mobile, session id and the received opcode with method "confirm".
 * Both calls use the same controller path, notice type and operation, and both replies go to
 * ActivateEpayParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.parsers.ActivateEpayParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

/**
 * 激活epay支付功能的相关请求
 *
 */
public class ActivateEpayRequest extends LotteryRequest {
    
    /**
     * Method value for the first step; the second step sends "confirm" instead.
     */
    private static final String ACTIVATE = "activate";
    
    public void activateStep1(String pswd, String repswd, String mobile, String sid) {
        this.url = httpsEpayUrl;
        this.path = "servlet/controller";
        this.values.put("payPassword", pswd);
        this.values.put("rePayPassword", repswd);
        this.values.put("mobile", mobile);
        this.values.put("sid", sid);
        this.values.put("method", ACTIVATE);
        this.values.put("noticeType", "server");
        this.values.put("operation", "activateMobileAccount");
        
        send();
    }
    
    /**
     * Second step: the repeated password is replaced by the opcode returned to the user after step
     * one.
     */
    public void activateStep2(String pswd, String mobile, String opcode, String sid) {
        this.url = httpsEpayUrl;
        this.path = "servlet/controller";
        this.values.put("payPassword", pswd);
        this.values.put("mobile", mobile);
        this.values.put("sid", sid);
        this.values.put("method", "confirm");
        this.values.put("opcode", opcode);
        this.values.put("noticeType", "server");
        this.values.put("operation", "activateMobileAccount");
        
        send();
    }
    
    @Override
    protected LotteryResponseParser createParser() {
        return new ActivateEpayParser();
    }
}
