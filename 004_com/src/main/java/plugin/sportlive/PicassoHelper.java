/*
 * Provides one lazily built Picasso instance and helpers that turn a URL and a drawable name into
 * a RequestCreator. getPicasso builds the instance on first use with an LRU memory cache sized by
 * calculateCacheSize. When the app info service gives a non-empty user agent, it also adds a
 * UserAgentDownloader. All three load methods go through loadImageWithPolicy, which picks the
 * source, placeholder, network policy and transform.
 */
package plugin.sportlive;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.tech.baseservice.AppInfoService;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoHelper {
	private static Picasso picasso = null;
	private static LruCache lruCache = null;

	/**
	 * Only the first call's context and user agent shape the instance; once it is built, later
	 * contexts are ignored.
	 */
	public static Picasso getPicasso(Context context) {
		if (picasso == null) {
			lruCache = new LruCache(calculateCacheSize(context));
			Picasso.Builder builder = new Picasso.Builder(context).memoryCache(lruCache);
			AppInfoService ais = ServiceHub.getInstance().getAppInfoService();
			if(ais != null && !TextUtils.isEmpty(ais.getUserAgent())){
				builder.downloader(new UserAgentDownloader(context, ais.getUserAgent()));
			}
			picasso = builder.build();
		}
		return picasso;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static int calculateCacheSize(Context context) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		// The heap class is in megabytes, and the larger class replaces it when the large-heap
		// flag is set. For example, 64 gives 1024*1024*64/14 = 4793490 bytes of cache.
		int memoryClass = am.getMemoryClass();
		if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			memoryClass = am.getLargeMemoryClass();
		}
		// Target ~1/14 of the available heap.
		return 1024 * 1024 * memoryClass / 14;
	}

	public static RequestCreator loadImage(Context context, String url, String defaultResPicName) {
		return loadImageWithPolicy(context, url, defaultResPicName, null, false);
	}

	public static RequestCreator loadImageWithTransform(Context context, String url, String defaultResPicName,
			boolean isTransform) {
		return loadImageWithPolicy(context, url, defaultResPicName, null, isTransform);
	}

	/**
	 * Returns 0 when the app's package has no drawable with that name.
	 */
	public static int getDrawableId(Context context, String drawableName) {
		return context.getApplicationContext().getResources().getIdentifier(drawableName, "drawable",
				context.getApplicationContext().getPackageName());
	}

	public static RequestCreator loadImageWithPolicy(Context context, String url, String defaultResPicName,
			NetworkPolicy policy, boolean needTransforms) {
		RequestCreator requestCreator = null;
		// A positive id serves both as the image for an empty url and as the placeholder; 0 means
		// the name was not found.
		int resId = getDrawableId(context, defaultResPicName);
		if (TextUtils.isEmpty(url)) {
			// An empty or null url loads the named drawable, or R.drawable.logo_default if the
			// name did not resolve.
			requestCreator = getPicasso(context).load(resId > 0 ? resId : R.drawable.logo_default);
		} else {
			requestCreator = getPicasso(context).load(url);
		}
		if (resId > 0) {
			requestCreator = requestCreator.placeholder(resId);
		}
		if (policy != null) {
			// Passes no extra policies beyond the one given.
			requestCreator = requestCreator.networkPolicy(policy, new NetworkPolicy[0]);
		}
		if(needTransforms){
			requestCreator = requestCreator.transform(DensityScaleTransformation.getInstance());
		}
		return requestCreator;
	}

}
