/*
 * Handles the spot-ad response for MainActivity. On success it prefetches the ad image if the ad
 * reports itself valid, then saves the ad, or null, to settings on a background thread. A result
 * of -1 also saves null.
 */
package com.netease.caipiao.common.activities;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SpotResponse;
import com.netease.caipiao.common.types.SpotAdView;

class MainLotteryRequestListener implements RequestCallback {

    final MainActivity activity;

    MainLotteryRequestListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // response is used without a null check, so every caller must pass a response object.
        if (response.isSuccessful() && response instanceof SpotResponse) {
            SpotAdView ad = ((SpotResponse) response).getSpotAd();
            SpotAdView orig = ((Lottery) activity.getApplication()).getSettings().getSavedSpotAd();
            if (orig != null && orig.getImgUrl() != null && !orig.getImgUrl().equals(ad == null ? null : ad.getImgUrl())) {
            }
            // When the response has no ad or no image URL, a null ad is saved. Saving runs on a
            // new thread, off the calling thread.
            if (ad != null && ad.getImgUrl() != null) {
                if (ad.ifAvalid()) {
                    ImageLoader.load(activity, ad.getImgUrl(), 0).fetch();
                }
                new Thread(new SpotAdFetchTask(activity, ad)).start();
            } else {
                new Thread(new SpotAdFetchTask(activity, null)).start();
            }
        } else if (response.getResult() == -1 && response instanceof SpotResponse) {
            new Thread(new SpotAdFetchTask(activity, null)).start();
        }
    }

}
