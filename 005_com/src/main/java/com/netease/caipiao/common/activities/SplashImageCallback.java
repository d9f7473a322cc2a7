/*
 * Shows the splash ad once its image has loaded and then clears the activity's spotAdTarget.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.types.SpotAdView;

class SplashImageCallback extends ImageLoadCallback {

    final SplashActivity activity;
    final SpotAdView adView;

    SplashImageCallback(SplashActivity activity, String id, SpotAdView adView) {
        super(id);
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        activity.showSpotAd(adView, bitmap);
        // This is cleared after showSpotAd, so the activity no longer holds this load target.
        activity.spotAdTarget = null;
    }
}
