/*
 * Bitmap load callback that puts a successfully loaded bitmap into one ImageView.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.graphics.Bitmap;
import android.widget.ImageView;

import plugin.playground.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
    final PlayGroundListActivity activity;
    final ImageView imageView;
    ImageLoadCallback(PlayGroundListActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        // A null bitmap leaves the view's current image untouched.
        if (bmp != null) {
            this.imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Errors are ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void onError(int errorCode) {
    }
}
