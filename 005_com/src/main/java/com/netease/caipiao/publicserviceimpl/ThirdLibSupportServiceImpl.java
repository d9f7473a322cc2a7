/*
 * Shares one HTTP client and one Picasso image loader, each created lazily on first use. The HTTP
 * client is fitted with a request interceptor and a response interceptor. The request interceptor
 * records the start time and tag of each request carrying a Context under HTTP_CONTEXT_TAG. The
 * response interceptor looks up the same request, logs how long it took with its tag and status
 * code, and removes the entry. The two maps shared by the interceptors are guarded by locking on
 * requestTimes.
 */
package com.netease.caipiao.publicserviceimpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.publicservice.ThirdLibSupportService;
import com.netease.image.loader.ImageLoader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ThirdLibSupportServiceImpl implements ThirdLibSupportService{

    private static ThirdLibSupportServiceImpl instance;

    /**
     * Name of the request parameter that holds the Context a plug-in's request was made for.
     */
    public static final String HTTP_CONTEXT_TAG = "http.context.tag";

    private ThirdLibSupportServiceImpl() {
    }

    /**
     * Returns the single instance, creating it on the first call.
     */
    public static ThirdLibSupportServiceImpl getInstance(){
        if(instance == null){
            instance = new ThirdLibSupportServiceImpl();
        }
        return instance;
    }

    /**
     * @see ThirdLibSupportService#getAsyncHttpClient()
     */
    private volatile AsyncHttpClient asyncHttpClient;
    private volatile Picasso picasso  = null;

    /**
     * Double-checked creation: the volatile field is tested, then tested again while holding a
     * lock on AsyncHttpClient.class. Only one thread builds and configures the client, and every
     * caller gets the same one.
     */
    @Override
    public AsyncHttpClient getAsyncHttpClient() {
        if(asyncHttpClient == null){
            synchronized (AsyncHttpClient.class){
                if(asyncHttpClient == null){
                    asyncHttpClient = new AsyncHttpClient();
                    HttpClient httpClient = asyncHttpClient.getHttpClient();
                    // The timing interceptors are attached only when the underlying client is a
                    // DefaultHttpClient. Otherwise requests go out untimed.
                    if(httpClient instanceof DefaultHttpClient){
                        ((DefaultHttpClient)httpClient).addRequestInterceptor(requestInterceptor);
                        ((DefaultHttpClient)httpClient).addResponseInterceptor(responseInterceptor);
                    }
                    // Allows at most one retry, with 2000 ms as the retry timeout.
                    asyncHttpClient.setMaxRetriesAndTimeout(1,2000);
                    // the device's HTTP proxy (http.proxyHost/http.proxyPort), when one is set
                    String proxyHost = System.getProperty("http.proxyHost");
                    if (!TextUtils.isEmpty(proxyHost)) {
                        // The port falls back to 80 when http.proxyHost is set but http.proxyPort
                        // is not.
                        asyncHttpClient.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
                    }
                }
            }
        }
        return asyncHttpClient;
    }

    @Override
    public Picasso getPicasso(Context context) {
        // Built once under a lock on Picasso.class. The context passed on that first call sizes
        // the cache and backs the downloader, and contexts given on later calls are ignored.
        if(picasso == null){
            synchronized (Picasso.class) {
                if (picasso == null) {

                    // The memory cache size is taken from ImageLoader for the given context.
                    LruCache lruCache = new LruCache(ImageLoader.getMemoryCacheSize(context));

                    Picasso.Builder builder = new Picasso.Builder(context)
                            .downloader(new UrlConnectionDownloader(context))
                            .memoryCache(lruCache);
                    picasso =builder.build();
                    String userAgent = AppInfo.getUserAgent();
                    if (!TextUtils.isEmpty(userAgent)) {
                    }
                }
            }
        }
        return picasso;
    }


    /**
     * Start times and tags keyed by the hashCode of the original request object. The request
     * interceptor fills them and the response interceptor removes the entry, so an entry stays
     * only until its response is seen.
     */
    HashMap<Integer, Long> requestTimes=new HashMap<Integer, Long>();
    HashMap<Integer, String> requestTags=new HashMap<Integer, String>();
    private HttpRequestInterceptor requestInterceptor = new HttpRequestInterceptor() {
        @Override
        public void process(HttpRequest httpRequest, HttpContext httpContext) throws HttpException, IOException {

            if (httpRequest instanceof RequestWrapper){
                HttpUriRequest uriRequest = (HttpUriRequest) ((RequestWrapper) httpRequest).getOriginal();
                String url = uriRequest.getURI().toString();
                // Only requests whose original params carry a Context under HTTP_CONTEXT_TAG are
                // recorded. Untagged requests are sent without timing.
                final Context tag = (Context) ((AbstractHttpMessage) ((RequestWrapper) httpRequest).getOriginal()).getParams().getParameter(HTTP_CONTEXT_TAG);
                if (tag!=null){
                    Log.d(AppLogger.TAG, "asyncHttpClient request:\t" + url + "-------tag-------"+tag.toString());
                    // Both maps are written under the same lock the response interceptor uses, so
                    // a time and its tag are always added and removed together.
                    synchronized (requestTimes) {
                        requestTimes.put(uriRequest.hashCode(), System.currentTimeMillis());
                        requestTags.put(uriRequest.hashCode(), tag.toString());
                    }
                }
            }else{
                AppLogger.logInfo("null", "not instanceof RequestWrapper! ");
            }
        }
    };


    private HttpResponseInterceptor responseInterceptor = new HttpResponseInterceptor() {
        @Override
        public void process(HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
            if (httpContext instanceof BasicHttpContext) {
                // HttpClient stores the executing request in the context under "http.request". Its
                // original request has the same hashCode that was used as the key when the request
                // was sent.
                Object request = ((BasicHttpContext) httpContext).getAttribute("http.request");
                if (request instanceof RequestWrapper) {
                    HttpUriRequest uriRequest = (HttpUriRequest) ((RequestWrapper) request).getOriginal();
                    int requestId = uriRequest.hashCode();
                    synchronized (requestTimes) {
                    // A request with no recorded start, such as one without a tag, is logged with
                    // "no time consuming data!" instead of a cost.
                    if (requestTimes.containsKey(requestId)) {
                        long start = requestTimes.remove(requestId);
                        // The cost is the current time minus the recorded start. For example, a
                        // start at 1000 ms with the response at 1350 ms gives 350.
                        long cost = System.currentTimeMillis() - start;
                        String tag = requestTags.remove(requestId);
                        // The status code is appended only when a response object is present, and
                        // otherwise left blank.
                        AppLogger.logInfo(uriRequest.getURI().toString(), "cost time:\t" + cost + "-----tag-----" + tag + " \thttp code:" + (httpResponse != null ? httpResponse.getStatusLine().getStatusCode() : ""));
                    } else {
                        AppLogger.logInfo(uriRequest.getURI().toString(), "no time consuming data!");
                    }
                    }
                } else {
                    AppLogger.logInfo("null", "not instanceof RequestWrapper! ");
                }
            }else {
                AppLogger.logInfo("null","not instanceof BasicHttpContext! ");
            }
        }
    };
}
