/*
 * WebChromeClient that mirrors page-load progress on the activity's progress line.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewProgressClient extends WebChromeClient {

    final BaseWebViewActivity activity;

    public WebViewProgressClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (activity.progressLine != null) {
            activity.progressLine.setProgress(newProgress);
            // Progress runs from 0 to 100, and the line is hidden only when it reaches 100.
            activity.progressLine.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
    }
}
