/*
 * Adds a "close" action for web pages that finishes the hosting Activity when the web view's
 * context is one. Every other action, and a close with no web view or no Activity context, goes to
 * the base plugin. register installs the plugin under the name "activity" and maps the JavaScript
 * name CPJsApi.activity.close to it.
 */
package com.netease.caipiao.common.jsbridge;

import android.app.Activity;

import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.tech.plugin.core.ServiceLocator;

public class ActivityJsPlugin extends LDJSPlugin {

    @Override
    public boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext) {
        boolean result = true;
        if ("close".equals(action) && webView != null && webView.getContext() instanceof Activity) {
            ((Activity)webView.getContext()).finish();
        } else {
            result = super.execute(action, params, callbackContext);
        }
        return result;
    }

    public static void register() {
        ServiceLocator.loadModule("com.netease.plugin.webcontainer", false);
        JSPluginService jsPluginService = (JSPluginService) ServiceLocator.getService(JSPluginService.class
                .getName());
        // If the plugin service cannot be found, registration silently does nothing.
        if (jsPluginService != null) {
            jsPluginService.addJSPlugin("activity", new ActivityJsPlugin());
            jsPluginService.addJsMapping("activity", "close", "CPJsApi.activity.close", true, true);
        }
    }
}
