/*
 * Counts finished image loads for the gallery. Each callback, with or without a bitmap, raises the
 * shared pageOffset and records the bitmap size on its PictureHrefInfo when one arrived. The
 * gallery is shown once the count equals the number of pictures.
 */
package com.netease.caipiao.common.widget;

import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.types.PictureHrefInfo;

class PictureLoadCallback extends ImageLoadCallback {

    final PictureGalleryView gallery;
    final PictureHrefInfo hrefInfo;

    PictureLoadCallback(PictureGalleryView gallery, String url,
            PictureHrefInfo hrefInfo) {
        super(url);
        this.gallery = gallery;
        this.hrefInfo = hrefInfo;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Raised even when the bitmap is null, so a failed load still counts toward showing the
        // gallery.
        gallery.pageOffset++;
        if (bitmap != null) {
            hrefInfo.setBitmapWidth(bitmap.getWidth());
            hrefInfo.setBitmapHeight(bitmap.getHeight());
        }
        if (gallery.pageOffset == gallery.pictures.length) {
            gallery.showGallery();
        }
        // The callback removes itself from the gallery's imageTargets once it has been handled.
        gallery.imageTargets.remove(this);
    }

}
