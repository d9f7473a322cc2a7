/*
 * Drives a two-step mobile account activation. activateMobile sends the pay password twice with
 * method "activate". confirmMobileActivation then sends the received code with method "confirm".
 * Both steps share the operation and notice type, and both parse the reply with
 * DefaultResponseParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.DefaultResponseParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class ActivateMobileRequest extends BaseLotteryRequest {
    public void activateMobile(
            String password,
            String password1,
            String mobile,
            String sid) {
        // Both steps point at httpsBackupUrl and the same servlet path, so both reach the same
        // controller.
        currentUrl = httpsBackupUrl;
        action = "servlet/controller";

        params.put("payPassword", password);
        params.put("rePayPassword", password1);
        params.put("mobile", mobile);
        params.put("sid", sid);
        params.put("method", "activate");
        params.put("noticeType", "server");
        params.put("operation", "activateMobileAccount");

        execute();
    }

    public void confirmMobileActivation(
            String password,
            String mobile,
            String code,
            String sid) {
        currentUrl = httpsBackupUrl;
        action = "servlet/controller";

        params.put("payPassword", password);
        params.put("mobile", mobile);
        params.put("sid", sid);
        params.put("method", "confirm");
        params.put("opcode", code);
        params.put("noticeType", "server");
        params.put("operation", "activateMobileAccount");

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new DefaultResponseParser();
    }
}
