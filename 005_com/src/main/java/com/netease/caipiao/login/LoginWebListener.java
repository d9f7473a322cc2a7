/*
 * Listens to a login web page and turns its finished URL into a result. A URL containing result=
 * is broadcast with qqWapLoginAction and closes the page. One containing errorType shows a failure
 * toast, sets session state 0 and closes it. loginSucceeded records that a result was seen, so
 * onActivityDestroy resets the state to 0 only when the page closes without one.
 */
package com.netease.caipiao.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.plugin.webcontainer.service.WebViewEventListener;

final class LoginWebListener implements WebViewEventListener {
    final Activity activity;
    boolean loginSucceeded;

    LoginWebListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreate(TextView tv_title, Button btn_left, WebView webView) {
    }

    @Override
    public void onActivityDestroy() {
        if (!this.loginSucceeded) {
            AppState.getInstance().getUserSession().setState(0);
        }
    }

    @Override
    public void onPageFinished(TextView tv_title, Button btn, WebView webView, String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            // result= is checked before errorType, so a URL holding both counts as a success.
            if (paramString.contains("result=")) {
                loginSucceeded = true;
                Intent intent = new Intent();
                intent.setAction(NotificationHelper.qqWapLoginAction);
                // everything after "result=" in the page URL is the login result
                intent.putExtra("result", paramString.substring(paramString.indexOf("result=") + 7));
                intent.setPackage(this.activity.getPackageName());
                this.activity.sendBroadcast(intent);
                // The page is closed through the WebView's own context, and only when that context
                // is an Activity.
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            } else {
                if (paramString.contains("errorType")) {
                    Toast.makeText(this.activity, "登录失败!", Toast.LENGTH_LONG).show();
                    AppState.getInstance().getUserSession().setState(0);
                    if (webView.getContext() instanceof Activity) {
                        ((Activity) webView.getContext()).finish();
                    }
                }
            }
        }
    }

    @Override
    public void onPageStarted(TextView tv_title, Button btn, WebView webView, String paramString) {
    }
}
