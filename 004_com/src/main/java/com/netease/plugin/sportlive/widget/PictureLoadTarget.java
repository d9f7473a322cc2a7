package com.netease.plugin.sportlive.widget;

import android.graphics.Bitmap;

import com.netease.caipiao.common.types.PictureHrefInfo;

import plugin.sportlive.BitmapLoadTarget;

/**
 * Keeps the loaded bitmap on its picture. Failed loads (null bitmap) count as done too; the
 * gallery shows once every picture's load has ended.
 */
class PictureLoadTarget extends BitmapLoadTarget {
    final PictureGalleryView gallery;
    final PictureHrefInfo picture;

    PictureLoadTarget(PictureGalleryView gallery, String url, PictureHrefInfo picture) {
        super(url);
        this.gallery = gallery;
        this.picture = picture;
    }

    @Override
    public void onImageReady(Bitmap bitmap, String url) {
        picture.setBitmap(bitmap);
        gallery.pictureTargets.remove(this);
        if (gallery.pictureTargets.isEmpty()) {
            gallery.refreshGallery();
        }
    }
}
