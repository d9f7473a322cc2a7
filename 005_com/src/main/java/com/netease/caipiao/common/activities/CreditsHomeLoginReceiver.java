/*
 * After a successful login broadcast, reloads or reopens the credits home page's target URL. It
 * acts only when the web view exists, the user session state is 1 and the activity's url is
 * non-empty. URLs starting with http get session parameters through UrlUtils.appendSession, are
 * stored back into the activity's url and are loaded in the web view. Any other URL is opened
 * through AwardDisplayUtil.openUri.
 */
package com.netease.caipiao.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.UrlUtils;

/**
 * Login receiver to process user's login event.
 */
class CreditsHomeLoginReceiver extends BroadcastReceiver {
    
    final CreditsHomeActivity activity;
    
    CreditsHomeLoginReceiver(CreditsHomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.loggedInAction.equals(action)) {
            // A missing isLoginSuccess key reads as false, so nothing happens.
            if (intent.getExtras().getBoolean("isLoginSuccess")) {
                if (activity.webView != null
                        && (AppState.getInstance().getUserSession().getState() == 1)) {
                    if (!TextUtils.isEmpty(activity.url)) {
                        // The prefix test matches both http and https addresses.
                        if (activity.url.startsWith("http")) {
                            // The result replaces activity.url, so a later successful login
                            // appends session parameters to the already updated value.
                            activity.url = UrlUtils.appendSession(activity.url);
                            activity.webView.loadUrl(activity.url);
                        } else {
                            AwardDisplayUtil.openUri(activity.url, activity, true);
                        }
                    }
                }
            }
        }
    }
    
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationHelper.loggedInAction);
        activity.registerReceiver(this, intentFilter);
    }
    
    public void unregister() {
        activity.unregisterReceiver(this);
    }
    
}
