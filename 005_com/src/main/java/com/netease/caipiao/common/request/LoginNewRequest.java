/*
 * Sends the encrypted loginNew request. loadLoginNew gathers the product name, a push device
 * token, and the account id and token from the account manager, and sends only when both id and
 * token are non-empty. The current user name is kept in account, so appendParams can add it
 * lower-cased to the query along with the device id. Every createHandler call returns the same
 * parser instance.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.UserSessionParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Locale;

public class LoginNewRequest extends BaseLotteryRequest {

    private String account;

    private UserSessionParser parser = new UserSessionParser();

    public void loadLoginNew() {
        encrypted = true;
        action = "loginNew.html";
        this.params.put("product", AppInfo.getUserName());
        com.netease.pushcenter.host.PushCenter pushCenter = com.netease.pushcenter.host.PushCenter.getInstance();
        String deviceToken = pushCenter.getOrCreateAppToken(AppState.getInstance().getAppContext(), AppState.getInstance().getAppContext().getPackageName());
        this.params.put("deviceToken", deviceToken);
        // With no id or no token the method returns silently and the listener is never called.
        if (!TextUtils.isEmpty(com.netease.urs.account.AccountManager.getInstance().getProductId()) && !TextUtils.isEmpty(com.netease.urs.account.AccountManager.getInstance().getToken())) {
            params.put("id", com.netease.urs.account.AccountManager.getInstance().getProductId());
            params.put("token", com.netease.urs.account.AccountManager.getInstance().getToken());
            account = AppState.getInstance().getUserSession().getUser();
            execute();
        }
    }

    @Override
    protected String appendParams(String url) {
        if (!StringUtils.isEmpty(account)) {
            // Locale.US makes the lower-casing independent of the device locale; under a Turkish
            // locale, for example, "I" would become a dotless i.
            url += "&ssn=" + account.toLowerCase(Locale.US);
        }
        String deviceId = AppState.getInstance().getSettingsCache().getDeviceId();
        if (!StringUtils.isEmpty(deviceId)) {
            url += "&deviceId=" + deviceId;
        }
        return url;
    }

    @Override
    protected XmlResponseParser createHandler() {
        return parser;
    }
}
