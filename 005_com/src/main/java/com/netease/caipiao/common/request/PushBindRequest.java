/*
 * Binds this device's push token and notification preferences on the shared background pool of
 * AsyncRequest, with error toasts turned off. The reply goes to the parser-package
 * EmptyResponseParser, which the explicit import selects over the same-named class in this
 * package.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.parser.EmptyResponseParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;
import com.netease.pushcenter.host.PushCenter;

public class PushBindRequest extends AsyncRequest {

    public PushBindRequest() {
        super();
        showErrorToast = false;
    }

    public void bindPush(String ephemeralToken, boolean message, boolean popupWindow) {
        action = "pushmsg_bind.html";

        NetworkConfig networkConfig = AppState.getInstance().getSettingsCache();
        params.put("deviceId", networkConfig.getDeviceId());
        params.put("deviceType", "android");
        // Each preference flag is sent as "1" for true and "0" for false.
        params.put("ifonNotice", message ? "1" : "0");
        params.put("ifonWinAward", popupWindow ? "1" : "0");

        UserSession session = AppState.getInstance().getUserSession();
        String userName = session.getUser();
        // The account id is attached only when the session state is 1; otherwise the binding is
        // sent for the device alone.
        if (session.getState() == 1) {
            params.put("ursAccountId", userName);
        }
        params.put("deviceToken", ephemeralToken);
        params.put("pushType", PushCenter.getInstance().isPushSupported() ? "4" : "3");
        params.put("product", AppInfo.getUserName());
        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new EmptyResponseParser();
    }

}
