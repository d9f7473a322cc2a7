/*
 * Receives the outcome of a bitmap load. onBitmapLoaded may be passed null when decoding fails.
 */
package plugin.playground;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onError(int errorCode);

    public void onBitmapLoaded(Bitmap bitmap);
}
