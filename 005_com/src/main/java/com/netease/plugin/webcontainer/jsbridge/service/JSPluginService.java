package com.netease.plugin.webcontainer.jsbridge.service;

import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

/**
 * Service of the web-container plug-in: the JS bridge plug-ins that its web pages can call.
 */
public interface JSPluginService {
    void addJSPlugin(String name, LDJSPlugin plugin);

    void addJsMapping(String pluginName, String action, String jsMethod, boolean sync, boolean withCallback);
}
