/*
 * Handles the reply to the activity-info request started by PublicServiceImpl.showCS50Window. Any
 * successful ActivityInfoResponse is stored in LotteryActivityManager. Only a user status of 2
 * leads to a popup. In native mode the window opens at once. In wap mode it opens only after the
 * popup image loads, through a PopImageTarget. Any other response type or result is ignored.
 */
package com.netease.caipiao.publicserviceimpl;

import android.text.TextUtils;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.cs50.LotteryActivityManager;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;

class ActivityInfoCallback implements RequestCallback {

    final PublicServiceImpl owner;

    ActivityInfoCallback(PublicServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof ActivityInfoResponse && response.getResult() == BaseResponse.STATUS_SUCCESS) {
            ActivityInfoResponse activityInfoResponse = (ActivityInfoResponse) response;
            LotteryActivityManager.getInstance().setActivityInfo(activityInfoResponse);
            if (activityInfoResponse.getUserStatus() == 2) {
                if (!activityInfoResponse.isWapMode()) { // 原生方式
                    owner.showActivityWindow(activityInfoResponse);
                } else {
                    // In wap mode with no image URL, no window is shown at all.
                    if (!TextUtils.isEmpty(activityInfoResponse.getPopImgUrl())) {
                        String imageUrl = activityInfoResponse.getPopImgUrl();
                        // The target is stored on the owner so it stays reachable until its own
                        // onLoadComplete clears the field. A second reply overwrites the field
                        // before the first load ends.
                        owner.pendingImageTarget = new PopImageTarget(this, imageUrl, activityInfoResponse);
                        ImageLoader.load(AppState.getInstance().getAppContext(), imageUrl, 0, true)
                                .into(owner.pendingImageTarget);
                    }
                }
            }
        }
    }

}
