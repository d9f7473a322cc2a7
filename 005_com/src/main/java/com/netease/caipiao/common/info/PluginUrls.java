/*
 * Builds configuration URLs for plugins and the UI bus. Each URL gets a t parameter set to the
 * current time in milliseconds, so every call yields a different address.
 */
package com.netease.caipiao.common.info;

import com.netease.caipiao.common.context.AppState;

public class PluginUrls {

    public static String getPluginConfigUrl() {
        final String url = "http://static.example/swdp/plugin/caipiao_2.0/plugin.cfg";
        return url + "?t=" + System.currentTimeMillis();
    }

    public static String getUibusConfigUrl() {
        final boolean test = AppState.getInstance().getAppConfig().isTestMode();
        String url;
        // Test mode reads the UI bus config from a separate test path. The plugin config URL has
        // no such switch.
        if (test) {
            url = "http://static.example/swdp/plugin_test/caipiao_2.0/uibusconfig.json";
        } else {
            url = "http://static.example/swdp/plugin/caipiao_2.0/uibusconfig.json";
        }
        return url + "?t=" + System.currentTimeMillis();
    }
}
