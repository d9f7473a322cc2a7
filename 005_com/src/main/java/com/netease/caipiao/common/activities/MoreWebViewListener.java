/*
 * Web container listener for MoreActivity that reacts only when the web page's activity is
 * destroyed, then re-checks email verification for the current account. Page start, page finish
 * and create events do nothing.
 */
package com.netease.caipiao.common.activities;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.plugin.webcontainer.service.WebViewEventListener;

class MoreWebViewListener implements WebViewEventListener {

    final MoreActivity activity;

    MoreWebViewListener(MoreActivity mainActivity) {
        activity = mainActivity;
    }

    public void onPageStarted(TextView textView, Button button, WebView webView, String url) {
    }

    public void onPageFinished(TextView textView, Button button, WebView webView, String url) {
    }

    public void onActivityCreate(TextView textView, Button button, WebView webView) {
    }

    public void onActivityDestroy() {
        UserSession us = AppState.getInstance().getUserSession();
        // No verification runs when there is no user session.
        if (us != null) {
            activity.verifyEmail(us.getAccount());
        }
    }

}
