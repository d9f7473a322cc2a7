/*
 * Request callback that stores the server's tab logo list on the main activity and starts loading
 * their images.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TabLogoListResponse;

class MainTabLogoCallback implements RequestCallback {

    final MainActivity activity;

    MainTabLogoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response != null && response.isSuccessful()) {
            TabLogoListResponse tabLogoListResponse = (TabLogoListResponse) response;
            // A missing or empty list leaves the activity's current tabLogos and images in place.
            if (tabLogoListResponse.getTabLogos() != null && tabLogoListResponse.getTabLogos().size() > 0) {
                activity.tabLogos = tabLogoListResponse.getTabLogos();
                activity.loadTabLogos(activity.tabLogos);
            }
        }
    }

}
