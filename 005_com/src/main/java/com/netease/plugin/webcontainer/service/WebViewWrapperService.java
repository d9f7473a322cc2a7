package com.netease.plugin.webcontainer.service;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Service of the web-container plug-in (absent from this app, so callers find no service and
 * their pages run as plain web views): installs its JavaScript bridge on a web view and removes it.
 */
public interface WebViewWrapperService {
    void installJsBridge(Activity activity, WebView webView, WebViewClient webViewClient,
            WebChromeClient webChromeClient);

    void uninstallJsBridge(WebView webView);
}
