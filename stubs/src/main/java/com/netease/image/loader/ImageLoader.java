// Stand-in for the maker's image library (com.netease.image.loader), which no registry serves:
// the calls the host makes, handed on to Picasso 2.5.2.
package com.netease.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

public class ImageLoader {
    private static ImageLoader instance;
    /** url -> tag, so requests can be paused or cancelled by tag or by url. */
    private static final HashMap<String, Object> urlTags = new HashMap<String, Object>();

    private final Picasso picasso;
    private final LruCache cache;

    private ImageLoader(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cache = new LruCache(getMemoryCacheSize(app));
        picasso = new Picasso.Builder(app).memoryCache(cache).build();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    /** A memory cache of one seventh of the heap. */
    public static int getMemoryCacheSize(Context context) {
        return (int) (Runtime.getRuntime().maxMemory() / 7);
    }

    public Request load(String url) {
        return new Request(picasso.load(isEmpty(url) ? null : url), url);
    }

    public Request load(int resId) {
        return new Request(picasso.load(resId), null);
    }

    public static Request load(Context context, String url) {
        return getInstance(context).load(url);
    }

    /** placeholderRes 0 shows no placeholder. */
    public static Request load(Context context, String url, int placeholderRes) {
        Request request = load(context, url);
        return placeholderRes != 0 ? request.placeholder(placeholderRes) : request;
    }

    /** skipMemoryCache true neither reads nor fills the memory cache. */
    public static Request load(Context context, String url, int placeholderRes, boolean skipMemoryCache) {
        Request request = load(context, url, placeholderRes);
        if (skipMemoryCache) {
            request.creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        return request;
    }

    public static Request load(Context context, String url, int placeholderRes, NetworkPolicy policy,
            boolean skipMemoryCache) {
        Request request = load(context, url, placeholderRes, skipMemoryCache);
        request.creator.networkPolicy(policy);
        return request;
    }

    public void clearCache() {
        cache.clear();
    }

    public void clearCacheByUri(String url) {
        if (!isEmpty(url)) {
            picasso.invalidate(Uri.parse(url));
        }
    }

    /** Marks url as loaded under tag, for pauseTag and cancelRequests. */
    public static void tagUrl(String tag, String url) {
        urlTags.put(url, tag);
    }

    public static void pauseTag(Object tag) {
        if (instance != null) {
            instance.picasso.pauseTag(tag);
        }
    }

    public static void cancelRequests(Object tag) {
        if (instance != null) {
            instance.picasso.cancelTag(tag);
        }
    }

    public static void cancel(Object tag) {
        cancelRequests(tag);
    }

    /** Drops the url's bitmap from memory. */
    public static void release(String url) {
        if (instance != null) {
            instance.clearCacheByUri(url);
        }
        urlTags.remove(url);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** One load, configured in chain as Picasso's RequestCreator is. */
    public static class Request {
        final RequestCreator creator;

        Request(RequestCreator creator, String url) {
            this.creator = creator;
            Object tag = url == null ? null : urlTags.get(url);
            if (tag != null) {
                creator.tag(tag);
            }
        }

        public Request placeholder(int resId) {
            creator.placeholder(resId);
            return this;
        }

        public Request config(Bitmap.Config config) {
            creator.config(config);
            return this;
        }

        public void into(ImageView view) {
            creator.into(view);
        }

        public void into(ImageView view, Callback callback) {
            creator.into(view, callback);
        }

        public void into(ImageLoadCallback callback) {
            creator.into(callback.target);
        }

        public void fetch() {
            creator.fetch();
        }
    }
}
