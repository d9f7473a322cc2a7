/*
 * A Picasso Target that passes every load outcome to a single onImageReady callback with the key
 * it was built with. Subclasses supply only that callback, because all three Target methods are
 * final.
 */
package plugin.sportlive;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class BitmapLoadTarget implements Target, BitmapCallback {

    /**
     * The key goes back unchanged with every result so the callback can tell which request
     * finished.
     */
    String key;

    public BitmapLoadTarget(String key) {
        this.key = key;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // With a null or empty key the bitmap is dropped: the callback gets null even after a
        // successful load.
        onImageReady(TextUtils.isEmpty(key) ? null : bitmap, key);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        // A failed load also reports null, so callers handle failure and an empty key the same
        // way.
        onImageReady(null, key);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

}
