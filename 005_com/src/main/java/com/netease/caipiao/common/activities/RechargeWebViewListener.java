/*
 * Web container event hooks tied to the balance screen. When a loaded URL contains the
 * password-recovery success address, it clears the session with error toasts turned off. When the
 * web activity is destroyed, it broadcasts the password-change action, which RechargeReceiver
 * handles by passing a null URI to handleUri. The start and create hooks do nothing.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.common.request.ClearSessionRequest;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.plugin.webcontainer.service.WebViewEventListener;

class RechargeWebViewListener implements WebViewEventListener {

    final RechargeActivity activity;
    
    RechargeWebViewListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageStarted(TextView titleView, Button rightButton, WebView webView,
            String url) {
    }

    @Override
    public void onPageFinished(TextView titleView, Button rightButton,
            WebView webView, String url) {
        if (!TextUtils.isEmpty(url)
                && url.contains("https://account.example/getpasswd/mobile/success.do")) {
            final ClearSessionRequest request = new ClearSessionRequest();
            request.setShowErrorToast(false);
            request.clearSession();
        }
    }

    @Override
    public void onActivityDestroy() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.changePasswordAction);
        // setPackage limits the broadcast to this app. It is sent on every destroy, whether or not
        // a password was actually changed.
        intent.setPackage(this.activity.getPackageName());
        this.activity.sendBroadcast(intent);
    }

    @Override
    public void onActivityCreate(TextView titleView, Button rightButton,
            WebView webView) {
    }

}
