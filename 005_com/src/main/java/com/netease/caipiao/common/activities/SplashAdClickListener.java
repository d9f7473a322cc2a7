/*
 * Handles a tap on the splash ad. When the ad is clickable and has a link, it cancels the pending
 * jump and starts MainActivity. About 500 ms later it opens the link and finishes the splash
 * screen.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.types.SpotAdView;
import com.netease.caipiao.common.util.StringUtils;

class SplashAdClickListener implements View.OnClickListener {

    final SplashActivity activity;
    final SpotAdView adView;

    SplashAdClickListener(SplashActivity activity, SpotAdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (activity.spotClickable) {
            String clickUrl;
            clickUrl = adView.getHeadFigurehref();
            if (!StringUtils.isEmpty(clickUrl)) {
                // Removing jumpRunnable keeps the normal timed jump from also running.
                activity.handler.removeCallbacks(activity.jumpRunnable);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // The link is opened after MainActivity has been started.
                activity.handler.postDelayed(new AdOpenUriTask(this, clickUrl), 500);
            }
        }
    }
}
