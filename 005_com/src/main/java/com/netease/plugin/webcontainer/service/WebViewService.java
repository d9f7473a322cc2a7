package com.netease.plugin.webcontainer.service;

/**
 * Service of the web-container plug-in: the next web page it opens reports to this listener.
 */
public interface WebViewService {
    void setWebViewEventListener(WebViewEventListener listener);
}
