/*
 * Gives the Yixin SDK's base broadcast receiver the app id taken from the channel configuration.
 */
package com.netease.caipiao.yxapi;

import com.netease.caipiao.common.channel.ChannelManager;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

public class AppRegister extends YXAPIBaseBroadcastReceiver {

    @Override
    protected String getAppId() {
        return ChannelManager.getInstance().getChannelConfig2().getYixinAppId();
    }

}
