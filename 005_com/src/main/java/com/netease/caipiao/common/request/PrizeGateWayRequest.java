/*
 * Sends the encrypted request for the prize gateway message with the device id and product name.
 * Setting encrypted makes the base class wrap the parameters in a data and stamp body, and
 * WinningPushSettingParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.WinningPushSettingParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class PrizeGateWayRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new WinningPushSettingParser();
    }

    public void loadPrizeGateWay() {
        this.encrypted = true;
        this.action = "highFreq_getPrizeGateWayMessage.html";
        this.params.put("deviceId", AppState.getInstance().getSettingsCache()
                .getDeviceId());
        this.params.put("product", AppInfo.getUserName());
        execute();
    }

}
