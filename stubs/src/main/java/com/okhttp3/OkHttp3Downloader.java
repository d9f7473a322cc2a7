// Stand-in for the OkHttp 3 downloader for Picasso (com.okhttp3.OkHttp3Downloader). OkHttp is not on
// the class path; this downloader fetches over Picasso's own URLConnection downloader instead.
package com.okhttp3;

import android.content.Context;

import com.squareup.picasso.UrlConnectionDownloader;

public class OkHttp3Downloader extends UrlConnectionDownloader {
    public OkHttp3Downloader(Context context) {
        super(context);
    }
}
