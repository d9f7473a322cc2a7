package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.tech.baseservice.AppInfoService;

/**
 * The host's version, channel and user agent for plug-ins; the API level is the one the host's
 * own requests send.
 */
public class AppInfoServiceImpl implements AppInfoService {

    @Override
    public int getAPILevel() {
        return 25;
    }

    @Override
    public String getChannel() {
        return AppInfo.getChannel();
    }

    @Override
    public String getProduct() {
        return ChannelManager.getInstance().getChannelConfig2().getProduct();
    }

    @Override
    public String getUserAgent() {
        return AppInfo.getUserAgent();
    }

    @Override
    public String getVersion() {
        return AppInfo.getVersion();
    }

    @Override
    public String getVersionCode() {
        return AppInfo.getVersionCode();
    }

    @Override
    public boolean isTest() {
        return AppState.getInstance().getAppConfig().isDebug();
    }
}
