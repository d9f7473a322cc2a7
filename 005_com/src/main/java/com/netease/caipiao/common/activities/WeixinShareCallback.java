package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.caipiao.R;
import com.netease.image.loader.ImageLoadCallback;

/**
 * Image-load callback that shares a web page through the activity's weixinHelper once the share
 * logo has loaded. If no bitmap arrives, it substitutes the bundled for_wx_icon drawable. Title,
 * content and transaction are read from wxShareModel, and the timeline flag is passed as given.
 * The callback then removes itself from imageTargets.
 */
class WeixinShareCallback extends ImageLoadCallback {

    final ShareCommonActivity activity;
    final String shareUrl;
    final boolean timeline;
    
    WeixinShareCallback(ShareCommonActivity activity,
            String logoUrl, String shareUrl, boolean timeline) {
        super(logoUrl);
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.timeline = timeline;
    }
    
    /* (non-Javadoc)
     * @see com.netease.image.loader.ImageLoadCallback#onImageLoaded(android.graphics.Bitmap, java.lang.String)
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.for_wx_icon);
        }
        activity.weixinHelper.shareWebpage(shareUrl, bitmap, activity.wxShareModel.getTitle(), activity.wxShareModel.getContent(), timeline, activity.wxShareModel.getTransaction());
        activity.imageTargets.remove(this);
    }

}
