/*
 * Loads bitmaps by key through three tiers: a memory map of soft references, a file on the SD card
 * named by the MD5 hex of the key, and an HTTP download. Disk hits are decoded on a DiskLoadTask.
 * Misses start an HttpDownloadTask, whose BitmapDownloadListener fills the memory map, clears the
 * pending mark and answers callers that queued in callbacksByKey or keyedCallbacks while the
 * download ran. pendingKeys marks keys with a download in flight, so a second request for the same
 * key waits instead of starting another download. All maps are static and shared with the listener
 * and DiskLoadTask.
 */
package plugin.playground;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BitmapCache {

    /**
     * Soft references let the VM reclaim bitmaps under memory pressure, so a key that is present
     * can still yield null from get().
     */
    static Hashtable<String, SoftReference<Bitmap>> memoryCache = new Hashtable<String, SoftReference<Bitmap>>();

    /**
     * Callers that asked for a key whose download was already running. BitmapDownloadListener
     * drains and removes each set when that download ends.
     */
    static Map<String, Set<BitmapCallback>> callbacksByKey = new HashMap<String, Set<BitmapCallback>>();

    static Map<String, Set<KeyedBitmapCallback>> keyedCallbacks = new HashMap<String, Set<KeyedBitmapCallback>>();

    /**
     * Keys with a download in flight. The value is only a marker.
     */
    static Hashtable<String, String> pendingKeys = new Hashtable<String, String>();

    /**
     * 对字节数组字符串进行Hex编码
     */
    private static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder();
        for (int i = 0, len = bytes.length; i < len; i++) {
            // Masking with 0xFF drops sign extension, and short results are padded to two digits.
            // For example, byte -1 gives "ff" and byte 10 gives "0a".
            String m = Integer.toHexString(bytes[i] & 0xFF);
            while (m.length() < 2) {
                m = '0' + m;
            }
            ret.append(m);
        }
        return ret.toString();

    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. If the
     * digest throws, the exception is swallowed and the input string itself is returned.
     */
    static String md5(String str) {
        String result = str;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");

            m.reset();
            m.update(str.getBytes());
            byte[] digest = m.digest();
            result = toHex(digest);
        } catch (Exception e) {
        }
        return result;
    }

    public static void load(String uri, BitmapCallback callback) {
        // -1 for both densities means the bitmap is decoded at its native size without scaling.
        loadWithDensity(uri, -1, -1, callback);
    }

    public static void loadWithDensity(String key, int inDensity, int targetDensity, BitmapCallback callback) {
        // A null key answers the callback with null at once and touches no cache.
        if (key == null) {
            if (callback != null)
                callback.onBitmapLoaded(null);
            return;
        }
        if (memoryCache.get(key) != null) {
            Bitmap b = memoryCache.get(key).get();
            // A recycled bitmap is removed from the map and treated as a miss, so the load falls
            // through to disk or network.
            if (b != null && b.isRecycled()) {
                memoryCache.remove(key);
                b = null;
            }
            if (b != null) {
                if (callback != null) {
                    // Keyed callbacks also get the key back, so one callback can tell apart
                    // several loads.
                    if (callback instanceof KeyedBitmapCallback)
                        ((KeyedBitmapCallback) callback).onBitmapLoadedWithKey(b, key);
                    else
                        callback.onBitmapLoaded(b);
                }
                return;
            }
        }
        String keyFile = md5(key);
        long fileSize = SdCardCache.getFileSize(keyFile);
        // md5 yields lowercase hex, so an uppercase file name is tried as well when the lowercase
        // one is absent.
        if (fileSize == -1) {
            fileSize = SdCardCache.getFileSize(keyFile.toUpperCase(Locale.US));
        }
        if (fileSize != -1) // load from disk
        {
            DiskLoadTask loadTask = new DiskLoadTask();
            LoadRequest request = new LoadRequest();
            request.callback = callback;
            request.key = key;
            request.inDensity = inDensity;
            request.targetDensity = targetDensity;
            try {
                // If execute throws, the trace is printed and the callback is never called for
                // this load.
                loadTask.execute(new LoadRequest[]{request});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // load from net
            // A download for this key is already running, so the callback is queued for
            // BitmapDownloadListener instead of starting a second task. A null callback is
            // dropped, and the Sets keep the same callback instance only once.
            if (pendingKeys.get(key) != null) {
                if (callback != null) {
                    if (callback instanceof KeyedBitmapCallback) {
                        if (keyedCallbacks.get(key) == null) {
                            keyedCallbacks.put(key, new HashSet<KeyedBitmapCallback>());
                        }
                        keyedCallbacks.get(key).add((KeyedBitmapCallback) callback);
                    } else {
                        if (callbacksByKey.get(key) == null) {
                            callbacksByKey.put(key, new HashSet<BitmapCallback>());
                        }
                        callbacksByKey.get(key).add(callback);
                    }
                }
            } else {
                // The key is marked pending before the task starts. The listener removes the mark
                // in onComplete.
                pendingKeys.put(key, "1");
                HttpDownloadTask loadTask = new HttpDownloadTask(key);
                BitmapDownloadListener listener = new BitmapDownloadListener(key, callback, inDensity, targetDensity);
                loadTask.start(listener);
            }
        }
    }

    public static Bitmap getCached(String url) {
        // Checks only the memory tier and never touches disk or network. A null or empty url
        // returns null.
        if (!android.text.TextUtils.isEmpty(url) && memoryCache.get(url) != null) {
            Bitmap b = memoryCache.get(url).get();
            if (b != null && b.isRecycled()) {
                memoryCache.remove(url);
                b = null;
            }
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
