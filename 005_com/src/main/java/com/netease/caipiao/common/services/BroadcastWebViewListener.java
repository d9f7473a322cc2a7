/*
 * Web container listener that ignores page and creation events. When the web activity is
 * destroyed, it sends a broadcast with the action given at construction, limited to this app's
 * package, so the opener can react to the page closing.
 */
package com.netease.caipiao.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.webcontainer.service.WebViewEventListener;

public class BroadcastWebViewListener implements WebViewEventListener {

    private Context appContext;
    private String broadcastAction;

    public BroadcastWebViewListener() {
        super();
    }

    public BroadcastWebViewListener(Activity context, String broadcastAction) {
        // Holds the application context instead of the activity, since that context outlives the
        // activity whose destruction triggers the broadcast.
        this.appContext = context.getApplicationContext();
        this.broadcastAction = broadcastAction;
    }

    @Override
    public void onPageStarted(TextView titleView, Button rightButton,
            WebView webView, String url) {

    }

    @Override
    public void onPageFinished(TextView titleView, Button rightButton,
            WebView webView, String url) {

    }

    @Override
    public void onActivityDestroy() {
        // 发送广播
        Intent intent = new Intent();
        intent.setAction(broadcastAction);
        // setPackage restricts delivery to receivers inside this app.
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    @Override
    public void onActivityCreate(TextView titleView, Button rightButton,
            WebView webView) {

    }

}
