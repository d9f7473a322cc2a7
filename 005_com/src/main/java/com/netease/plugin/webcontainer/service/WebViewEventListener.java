package com.netease.plugin.webcontainer.service;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * Told by the web-container plug-in's page what happens in its web view: the host fills the
 * title bar (text and right button) and reacts to the pages it opened.
 */
public interface WebViewEventListener {
    void onActivityCreate(TextView titleView, Button rightButton, WebView webView);

    void onPageStarted(TextView titleView, Button rightButton, WebView webView, String url);

    void onPageFinished(TextView titleView, Button rightButton, WebView webView, String url);

    void onActivityDestroy();
}
