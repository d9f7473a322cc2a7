/*
 * Carries one disk load's key, callback and densities into DiskLoadTask and brings its decoded
 * bitmap back out. BitmapCache overwrites the 240 defaults.
 */
package plugin.playground;

import android.graphics.Bitmap;

class LoadRequest {
    BitmapCallback callback;
    String key;
    Bitmap bitmap;
    int inDensity = 240;
    int targetDensity = 240;
}
