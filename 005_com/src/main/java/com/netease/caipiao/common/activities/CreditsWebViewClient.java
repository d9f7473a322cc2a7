/*
 * WebViewClient for the credits pages of CreditsHomeActivity that decides which links the WebView
 * loads itself and sends the rest to app screens or other apps. App-scheme links with host
 * creditList open CreditsActivity. Links with no scheme or an http-like scheme stay in the
 * WebView. ntescaipiao links go through AwardDisplayUtil.openUri, with login handled separately.
 * Page start and finish show and hide the activity's progress indicator, and SSL errors cancel the
 * load.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 *webview client 处理url重定向和加载
 */
public class CreditsWebViewClient extends WebViewClient {

    /** Host of the credits pages that CreditsHomeActivity opens. */
    private static final String CREDITS_HOST = "lottery.example";

    final CreditsHomeActivity activity;

    public CreditsWebViewClient(CreditsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        Uri uri = Uri.parse(url);
        if (uri != null && AwardDisplayUtil.isAppScheme(uri.getScheme()) && "creditList".equals(uri.getHost())) {
            Intent intent = new Intent(activity, CreditsActivity.class);
            activity.startActivity(intent);
            result = true;
        } else if (Uri.parse(url).getScheme() == null || Uri.parse(url).getScheme().toLowerCase(Locale.US).startsWith("http")) {
            // Returning false lets the WebView load the url itself; the scheme is lower-cased with
            // Locale.US first, so HTTP and Https match too.
            result = false;
        } else {
            if ("ntescaipiao".equals(uri.getScheme())) {
                if ("login".equals(uri.getHost())) {
                    // backUri is kept on the activity for after login, unless it is a web address
                    // off the credits host, which must not get the session appended; the query is
                    // dropped from the login link that gets opened.
                    HashMap<String, String> parameters = StringUtils.parseQuery(uri);
                    String backUri = parameters.get("backUri");
                    if (backUri == null || !backUri.startsWith("http")
                            || CREDITS_HOST.equalsIgnoreCase(Uri.parse(backUri).getHost())) {
                        activity.url = backUri;
                    }
                    uri = Uri.parse("ntescaipiao://login");
                    AwardDisplayUtil.openUri(activity, uri);
                    return true;
                }
                // When openUri reports it could not handle the uri, the raw url is passed to
                // MainActivity as intent data, and a failure to start it is ignored.
                boolean ret = AwardDisplayUtil.openUri(activity, uri);
                if (!ret) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setData(Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            } else {
                // Other schemes go out as an intent carrying only the data uri. If no activity can
                // take it, startActivity throws and the exception is swallowed.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception ex) {
                }
            }
            // Every non-http link that reaches here is reported as handled, even when no screen
            // could be opened.
            result = true;
        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showProgress();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page whose certificate fails, rather than proceeding.
        handler.cancel();
    }
}
