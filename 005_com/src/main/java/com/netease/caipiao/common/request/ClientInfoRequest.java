/*
 * Checks for a client update: loadClientInfo sends the platform, the channel product and the
 * upgrade type to clientInfo.html, and VersionParser reads the reply. The appendParams override
 * adds the cached device id and the logged-in account to the URL, each only when it is present.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.parser.VersionParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;

/**
 * 版本更新请求
 */
public class ClientInfoRequest extends AsyncRequest {

    /**
     * 发起请求
     *
     * @param upgradeType 升级检查类型
     */
    public void loadClientInfo(String upgradeType) {
        this.action = "clientInfo.html";
        this.params.put("mobile", AppInfo.getPlatform());
        this.params.put("product", ChannelManager.getInstance().getChannelConfig2().getProduct());
        this.params.put("upgradeType", upgradeType);
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String appendParams(String url) {

        // Each optional part is added with a leading '&'; for example "…?a=1" with device id "d1"
        // and account "u" becomes "…?a=1&deviceId=d1&userName=u".
        final NetworkConfig configCache = AppState.getInstance().getSettingsCache();
        String deviceId = configCache.getDeviceId();
        if (!StringUtils.isEmpty(deviceId)) {
            url = url + "&" + "deviceId=" + deviceId;
        }

        // This uses getAccount(), not getUser(), and leaves out the name when there is no session
        // or the account is empty.
        UserSession session = AppState.getInstance().getUserSession();
        if (session != null && !StringUtils.isEmpty(session.getAccount())) {
            url = url + "&" + "userName=" + session.getAccount();
        }
        return url;
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new VersionParser();
    }
}
