/*
 * Intercepts link loads in the news page. URLs ending in .mp4 open VideoPlayActivity with the URL
 * in the video_url extra and return true, so the WebView does not load them. Any other URL returns
 * false, and the WebView loads it itself.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
   
   final NewsContentActivity activity;

   NewsWebViewClient(NewsContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.endsWith(".mp4")) {
         Intent intent = new Intent(activity, VideoPlayActivity.class);
         intent.putExtra("video_url", url);
         activity.startActivity(intent);
      } else {
         return false;
      }
      return true;
   }
}
