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
        com.netease.pushcenter.host.b_2 pushCenter = com.netease.pushcenter.host.b_2.a();
        String deviceToken = pushCenter.a(AppState.getInstance().getAppContext(), AppState.getInstance().getAppContext().getPackageName());
        this.params.put("deviceToken", deviceToken);
        if (!TextUtils.isEmpty(com.netease.urs.a.a_2.a().b()) && !TextUtils.isEmpty(com.netease.urs.a.a_2.a().c())) {
            params.put("id", com.netease.urs.a.a_2.a().b());
            params.put("token", com.netease.urs.a.a_2.a().c());
            account = AppState.getInstance().getUserSession().getUser();
            execute();
        }
    }

    @Override
    protected String appendParams(String url) {
        if (!StringUtils.isEmpty(account)) {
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
