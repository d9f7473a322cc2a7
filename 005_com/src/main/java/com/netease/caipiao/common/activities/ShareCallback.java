/*
 * Image-load callback that shares a web page through the activity's yixinHelper once the share
 * logo has loaded. If loading yields no bitmap, it uses the bundled for_wx_icon drawable. Title,
 * content and transaction come from wxShareModel, and timeline is passed through unchanged. After
 * sharing, it removes itself from imageTargets.
 */
package com.netease.caipiao.common.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.caipiao.R;
import com.netease.image.loader.ImageLoadCallback;

class ShareCallback extends ImageLoadCallback {

    final ShareCommonActivity activity;
    final String shareUrl;
    final boolean timeline;
    
    ShareCallback(ShareCommonActivity activity, String logoUrl,
            String shareUrl, boolean timeline) {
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
        activity.yixinHelper.shareWebpage(shareUrl, bitmap, activity.wxShareModel.getTitle(), activity.wxShareModel.getContent(), timeline, activity.wxShareModel.getTransaction());
        activity.imageTargets.remove(this);
    }
}
