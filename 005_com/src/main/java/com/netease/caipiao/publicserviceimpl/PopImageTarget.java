/*
 * Image-load target for the wap-mode activity popup. When the image arrives, it opens the activity
 * window through the PublicServiceImpl reached via its ActivityInfoCallback.
 */
package com.netease.caipiao.publicserviceimpl;

import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;

class PopImageTarget extends ImageLoadCallback {

    final ActivityInfoCallback callbackOwner;
    final ActivityInfoResponse response;

    PopImageTarget(ActivityInfoCallback owner, String imageUrl, ActivityInfoResponse response) {
        super(imageUrl);
        callbackOwner = owner;
        this.response = response;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, String errorMsg) {
        if (bitmap != null) {
            callbackOwner.owner.showActivityWindow(response);
        }
        // The field is cleared whether or not a bitmap arrived. A failed load therefore shows
        // nothing and releases the reference.
        callbackOwner.owner.pendingImageTarget = null;
    }

}
