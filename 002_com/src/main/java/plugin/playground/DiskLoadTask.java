/*
 * Decodes a cached bitmap file in the background and delivers it on the main thread. The file name
 * is the MD5 of the request key. The result goes into BitmapCache's memory map and then to the
 * request's callback. Only the first LoadRequest passed to execute is handled.
 */
package plugin.playground;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

class DiskLoadTask extends AsyncTask<Object, Void, LoadRequest> {
    @Override
    protected LoadRequest doInBackground(Object... params) {
        // BitmapCache passes a LoadRequest[] as the varargs array, so this cast of the Object[]
        // parameter holds.
        return decodeInBackground((LoadRequest[]) params);
    }

    @Override
    protected void onPostExecute(LoadRequest result) {
        deliverResult(result);
    }

    protected void deliverResult(LoadRequest result) {
        super.onPostExecute(result);
        if (result != null) {
            // Even a null bitmap is cached inside a soft reference, and load treats that as a
            // miss.
            BitmapCache.memoryCache.put(result.key, new SoftReference<Bitmap>(result.bitmap));
        }
        if (result != null && result.callback != null) {
            if (result.callback instanceof KeyedBitmapCallback)
                ((KeyedBitmapCallback) result.callback).onBitmapLoadedWithKey(result.bitmap, result.key);
            else
                result.callback.onBitmapLoaded(result.bitmap);
        }
    }

    protected LoadRequest decodeInBackground(LoadRequest... params) {
        try {
            Bitmap b;
            if (params[0].inDensity == -1 || params[0].targetDensity == -1) {
                b = SdCardCache.loadBitmap(BitmapCache.md5(params[0].key));
            } else {
                b = SdCardCache.loadBitmapScaled(BitmapCache.md5(params[0].key), params[0].inDensity, params[0].targetDensity);
            }
            params[0].bitmap = b;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the file is deleted so the next load goes to the network. The request is
            // still returned with a null bitmap and delivered.
            SdCardCache.deleteFile(BitmapCache.md5(params[0].key));
        }
        return params[0];
    }

}
