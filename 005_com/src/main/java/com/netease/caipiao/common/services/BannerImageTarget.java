/*
 * Receives one banner image load for the hall service, records the bitmap size on its picture
 * entry, and counts finished loads in the shared HallService counter. Once the count equals the
 * number of banner pictures, it broadcasts the hall ad action within the app's own package, then
 * drops itself from the service's pending list.
 */
package com.netease.caipiao.common.services;

import android.content.Intent;
import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.PictureHrefInfo;
import com.netease.caipiao.common.util.NotificationHelper;

class BannerImageTarget extends ImageLoadCallback {
    final HallService hallService;
    final PictureHrefInfo info;

    BannerImageTarget(HallService hallService, final String imgUrl, final PictureHrefInfo info) {
        super(imgUrl);
        this.hallService = hallService;
        this.info = info;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Counted even when the bitmap is null, so a failed load still moves toward the broadcast;
        // with 3 pictures, the third callback makes 3 == 3 and sends it.
        hallService.loadedBannerCount++;
        if (bitmap != null) {
            info.setBitmapWidth(bitmap.getWidth());
            info.setBitmapHeight(bitmap.getHeight());
        }
        if (hallService.loadedBannerCount == hallService.pictures.length) {
            // 发送广播
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.hallAdInfoAction);
            intent.setPackage(AppState.getInstance().getAppContext()
                    .getPackageName());
            AppState.getInstance().getAppContext()
                    .sendBroadcast(intent);
        }
        hallService.pendingBannerTasks.remove(this);
    }
}
