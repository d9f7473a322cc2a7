/*
 * Asks for client info for this mobile type, adds the device id to the GET URL when one is known,
 * and parses the reply with CheckVersionParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.parsers.CheckVersionParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

public class CheckVersionRequest extends LotteryRequest {
    
    public void checkVersion() {
        this.path = "clientInfo.html";
        this.values.put("mobile", LTRepository.GetMobileType());
        send();
    }
    
    /**
     * Adds deviceId only when the device info has a non-empty id; otherwise the URL is returned as
     * given.
     */
    @Override
    public String appendGetUrl(String orgUrl) {
        String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
        if(!Tools.isEmpty(deviceId)) {
            orgUrl += "&deviceId=" + deviceId;
        }
        return orgUrl;
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new CheckVersionParser();
    }
}
