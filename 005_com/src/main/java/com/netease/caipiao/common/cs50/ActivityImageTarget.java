/*
 * Handles the result of preloading a channel activity image. On success it marks the activity
 * ready (state 1), stores the response in the manager and lets the manager decide on the popup. On
 * failure it sets state 3 and resets LotteryState. In both cases it removes itself from the
 * manager's pending list.
 */
package com.netease.caipiao.common.cs50;

import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.responses.json.ChannelActivityInfoResponse;

class ActivityImageTarget extends ImageLoadCallback {

    final LotteryActivityManager manager;

    final ChannelActivityInfoResponse response;

    ActivityImageTarget(LotteryActivityManager manager, String url, ChannelActivityInfoResponse response) {
        super(url);
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            LotteryActivityManager.activityState = 1;
            manager.channelActivityInfo = response;
            manager.showPopupIfNeeded();
        } else {
            LotteryActivityManager.activityState = 3;
            LotteryState.getInstance().reset();
        }
        manager.pendingImageTargets.remove(this);
    }
}
