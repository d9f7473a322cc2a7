/*
 * Base class for bridge plugins: privateInitialize stores the WebView and then calls the
 * pluginInitialize hook, and execute returns false unless a subclass overrides it.
 */
package com.netease.plugin.webcontainer.jsbridge;

import android.webkit.WebView;

public class LDJSPlugin {

    public WebView webView;

    public final void privateInitialize(WebView bridgeWebView) {
        this.webView = bridgeWebView;
        pluginInitialize();
    }

    protected void pluginInitialize() {
    }

    public boolean execute(final String methodName, final LDJSParams params, LDJSCallbackContext callbackContext) {
        boolean b = false;

        return b;
    }


}
