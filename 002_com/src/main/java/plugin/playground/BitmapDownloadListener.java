/*
 * Finishes a network bitmap load started by BitmapCache. It clears the key's pending mark, decodes
 * the downloaded bytes (scaled by density when both densities are given) and stores the result in
 * the shared memory map. It then answers the starting callback and every callback queued for the
 * same key. The type of the starting callback decides whether the keyed or the plain queue is
 * drained.
 */
package plugin.playground;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

final class BitmapDownloadListener implements DownloadListener {

    final String key;
    final BitmapCallback callback;
    final int inDensity;
    final int targetDensity;

    BitmapDownloadListener(String key, BitmapCallback callback, int inDensity, int targetDensity) {
        this.key = key;
        this.callback = callback;
        this.inDensity = inDensity;
        this.targetDensity = targetDensity;
    }

    @Override
    public void onComplete(DownloadResult result) {
        // The pending mark is removed first, even without a callback, so later loads of this key
        // start a new download instead of queueing.
        BitmapCache.pendingKeys.remove(key);
        // Without a starting callback, nothing is decoded or cached here.
        if (callback == null) {
            return;
        }
        // instanceof is false only for a null result, so a null result skips decoding and
        // delivery.
        if (result instanceof DownloadResult) {
            Bitmap newBitmap = null;
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byte[] data = result.getData();
                byteArrayInputStream = new ByteArrayInputStream(data);
                // If either density is -1, the image is decoded at native size. Otherwise
                // BitmapFactory scales by targetDensity/inDensity; for example, 160 to 320 doubles
                // each side.
                if (inDensity == -1 || targetDensity == -1) {
                    newBitmap = BitmapFactory.decodeStream(byteArrayInputStream);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDensity = inDensity;
                    options.inTargetDensity = targetDensity;
                    newBitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                }
                // A failed decode stores a soft reference to null, which load and getCached treat
                // as a miss.
                BitmapCache.memoryCache.put(key, new SoftReference<Bitmap>(newBitmap));
                // Drops the byte array so the result no longer holds the raw download.
                result.setData(null);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The starting callback gets newBitmap as decoded, while queued callbacks get null if
            // it is missing or already recycled.
            if (callback instanceof KeyedBitmapCallback) {
                ((KeyedBitmapCallback) callback).onBitmapLoadedWithKey(newBitmap, key);
                if (BitmapCache.keyedCallbacks.get(key) != null) {
                    for (KeyedBitmapCallback cb : BitmapCache.keyedCallbacks.get(key)) {
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            cb.onBitmapLoadedWithKey(newBitmap, key);
                        } else {
                            cb.onBitmapLoadedWithKey(null, key);
                        }
                    }
                    // The queue is removed after delivery so the next load of this key starts
                    // fresh. Only the queue that matches the starting callback's type is drained.
                    BitmapCache.keyedCallbacks.remove(key);
                }
            } else {
                callback.onBitmapLoaded(newBitmap);
                if (BitmapCache.callbacksByKey.get(key) != null) {
                    for (BitmapCallback cb : BitmapCache.callbacksByKey.get(key)) {
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            cb.onBitmapLoaded(newBitmap);
                        } else {
                            cb.onBitmapLoaded(null);
                        }
                    }
                    BitmapCache.callbacksByKey.remove(key);
                }
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null)
            callback.onError(progress);
    }
}
