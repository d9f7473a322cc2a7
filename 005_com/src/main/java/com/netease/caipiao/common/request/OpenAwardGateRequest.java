/*
 * Sends this device's push identity and an optional game to the award gate. The constructor fixes
 * the retry limit and turns on encryption, and loadOpenAwardGate sends the device id, product,
 * push token and push type. The same maxAttempts value is passed to IntParamParser when the
 * handler is created.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.IntParamParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.pushcenter.host.PushCenter;

public class OpenAwardGateRequest extends BaseLotteryRequest {
    public OpenAwardGateRequest(int maxTryCount) {
        super();
        this.maxAttempts = maxTryCount;
        encrypted = true;
    }

    public void loadOpenAwardGate(String gameEn) {
        action = "openAwardGate.html";

        String deviceId = AppState.getInstance().getSettingsCache().getDeviceId();
        params.put("deviceId", deviceId);
        params.put("product", AppInfo.getUserName());
        // The push token is obtained, or created, for this app's package name through PushCenter.
        String deviceToken = PushCenter.getInstance().getOrCreateAppToken(AppState.getInstance().getAppContext(),
                AppState.getInstance().getAppContext().getPackageName());
        params.put("deviceToken", deviceToken);
        // gameEns is sent only for a non-empty game; otherwise the field is absent.
        if (!StringUtils.isEmpty(gameEn)){
        	params.put("gameEns", gameEn);
        }
        params.put("pushType", PushCenter.getInstance().isPushSupported() ? "4" : "3");
        params.put("deviceType", "android");
        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new IntParamParser(maxAttempts);
    }
}
