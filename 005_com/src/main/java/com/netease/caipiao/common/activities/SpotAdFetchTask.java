/*
 * Runnable that saves the given spot ad, which may be null, into the application's settings.
 * MainLotteryRequestListener starts it on a new thread.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.SpotAdView;

class SpotAdFetchTask implements Runnable {

    final MainActivity activity;

    SpotAdView ad;

    public SpotAdFetchTask(MainActivity mainActivity, SpotAdView adView) {
        activity = mainActivity;
        ad = adView;
    }

    @Override
    public void run() {
        ((Lottery) activity.getApplication()).getSettings().saveSpotAd(ad);
    }

}
