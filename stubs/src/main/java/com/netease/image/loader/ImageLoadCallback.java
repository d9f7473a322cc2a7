// Stand-in for the maker's image library (com.netease.image.loader), which no registry serves:
// a bitmap target that the host's callbacks extend; the loading itself is Picasso's.
package com.netease.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives a loaded bitmap. Subclasses override the form they use: onImageLoaded/onBitmapLoaded
 * get the bitmap and the url on success, onLoadComplete gets the bitmap (null on failure) and an
 * error message (null on success).
 */
public abstract class ImageLoadCallback {
    protected final String url;

    /** Held here: Picasso keeps its targets only weakly. */
    final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ImageLoadCallback.this.onImageLoaded(bitmap, url);
            ImageLoadCallback.this.onBitmapLoaded(bitmap, url);
            ImageLoadCallback.this.onLoadComplete(bitmap, null);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            ImageLoadCallback.this.onLoadComplete(null, "load failed: " + url);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public ImageLoadCallback(String url) {
        this.url = url;
    }

    public ImageLoadCallback() {
        this(null);
    }

    public String getUrl() {
        return url;
    }

    public void onImageLoaded(Bitmap bitmap, String url) {
    }

    public void onBitmapLoaded(Bitmap bitmap, String url) {
    }

    public void onLoadComplete(Bitmap bitmap, String errorMsg) {
    }
}
