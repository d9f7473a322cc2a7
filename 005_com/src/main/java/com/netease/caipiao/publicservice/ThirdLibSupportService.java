/*
 * Exposes an android-async-http AsyncHttpClient and a Picasso image loader, the latter obtained
 * for a caller-supplied Context.
 */
package com.netease.caipiao.publicservice;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

/**
 * <feature>
 * 第三方库service，用来提供第三方 软件包中可以使用的接口
 * </feature>
 * 
 */
public interface ThirdLibSupportService {

    AsyncHttpClient getAsyncHttpClient();
    
    Picasso getPicasso(Context context);
}
