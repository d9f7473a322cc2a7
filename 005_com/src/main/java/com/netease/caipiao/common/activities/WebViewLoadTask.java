/*
 * Loads the activity's URL in its WebView. If a hash was given, WebViewHashTask sets it 200 ms
 * later on the view's queue.
 */
package com.netease.caipiao.common.activities;

import android.text.TextUtils;

class WebViewLoadTask implements Runnable {

    final WebViewActivity activity;
    final String hash;

    WebViewLoadTask(WebViewActivity activity, String hash) {
        this.activity = activity;
        this.hash = hash;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(activity.url);
        if (!TextUtils.isEmpty(hash)) {
            activity.webView.postDelayed(new WebViewHashTask(this), 200);
        }

    }

}
