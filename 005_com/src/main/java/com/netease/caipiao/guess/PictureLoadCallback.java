/*
 * Per-image callback for GuessYouLikeView. Every completion bumps skippedCount, with or without a
 * bitmap, but only a non-null bitmap is stored on the picture. Once allImagesLoaded reports true,
 * removeFailedItems runs. The callback then removes itself from imageTargets.
 */
package com.netease.caipiao.guess;

import android.graphics.Bitmap;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypePicture;

class PictureLoadCallback extends ImageLoadCallback {

    final GuessYouLikeView guessView;
    final TypePicture picture;

    PictureLoadCallback(GuessYouLikeView guessView, String imageUrl, TypePicture picture) {
        super(imageUrl);
        this.guessView = guessView;
        this.picture = picture;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        guessView.skippedCount = guessView.skippedCount + 1;
        if (bitmap != null) {
            picture.setBitmap(bitmap);
        }
        if (guessView.allImagesLoaded()) {
            guessView.removeFailedItems();
        }
        guessView.imageTargets.remove(this);
    }
}
