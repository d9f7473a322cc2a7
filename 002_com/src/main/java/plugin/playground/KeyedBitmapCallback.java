/*
 * A callback that also receives the key. BitmapCache and its tasks detect it with instanceof and
 * call onBitmapLoadedWithKey instead of onBitmapLoaded.
 */
package plugin.playground;

import android.graphics.Bitmap;

public interface KeyedBitmapCallback extends BitmapCallback {
    public void onBitmapLoadedWithKey(Bitmap bitmap, String key);
}
