/*
 * WebViewClient that shows the activity's progress indicator while a page loads and records the
 * page's URL.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPageClient extends WebViewClient {

    final BaseWebViewActivity activity;

    public WebViewPageClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        activity.showProgress();
        // Only URLs starting with "http", which includes "https", overwrite initialUrl; other
        // schemes leave it unchanged.
        if (url != null && url.startsWith("http")) {
            activity.initialUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.hideProgress();
        super.onPageFinished(webView, url);
    }
}
